package app.sdk.bridge;

import cn.sharesdk.framework.Platform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social sign-in and share state: the platforms of the last login, the platform the current call
 * is for, and the bridge the results go to.
 */
public class ShareManager {

    /**
     * Holder-class idiom: INSTANCE is created when Holder is first used, and exactly once.
     */
    public static class Holder {
        public final static ShareManager INSTANCE = new ShareManager();
    }

    public JsBridge jsBridge;
    public Platform wechatPlatform;
    public Platform qqPlatform;
    /**
     * Set by configurePlatform. Every result carries it until the next call changes it.
     */
    public String platformName;

    /** Remembers which platform the current login or share is for. */
    public void configurePlatform(String platformName) {
        this.platformName = platformName;
    }

    /** Sends {"platform":…, "result":…[, key: value]} to the game's {@code event}. */
    public void sendResult(String event, String result, String key, Object value) {
        try {
            JSONObject json = new JSONObject().put("platform", platformName).put("result", result);
            // A null key adds nothing, so only platform and result are sent. A null platformName
            // leaves the platform key out too.
            if (key != null) json.put(key, value);
            jsBridge.sendToJs(event, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
