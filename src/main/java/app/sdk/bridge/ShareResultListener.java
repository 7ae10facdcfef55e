/*
 * Reports a share's outcome to the game through the given ShareManager, which adds the current
 * platform name to each result.
 */
package app.sdk.bridge;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Sends the outcome of a share to the game as "onAppShareResult": success, error or cancel.
 */
public class ShareResultListener implements PlatformActionListener {
    public final ShareManager manager;

    public ShareResultListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // No extra key, so the game gets only platform and result.
        manager.sendResult("onAppShareResult", "onSuccess", null, null);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // String.valueOf turns a missing message into the text "null" rather than dropping the
        // key.
        manager.sendResult("onAppShareResult", "onError", "message", String.valueOf(t.getMessage()));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        manager.sendResult("onAppShareResult", "onCancel", null, null);
    }
}
