package app.sdk.bridge;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the outcome of a platform login to the game as "onAppLoginResult": the signed-in user's
 * data, the error or the cancel.
 */
public class PlatformLoginListener implements PlatformActionListener {
    public final ShareManager manager;

    public PlatformLoginListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The platform's response map becomes the "user" object of the result.
        manager.sendResult("onAppLoginResult", "onSuccess", "user", new JSONObject(res));
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // String.valueOf sends a null message as the text null instead of dropping the "message"
        // key.
        manager.sendResult("onAppLoginResult", "onError", "message", String.valueOf(t.getMessage()));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel carries no key beyond platform and result.
        manager.sendResult("onAppLoginResult", "onCancel", null, null);
    }
}
