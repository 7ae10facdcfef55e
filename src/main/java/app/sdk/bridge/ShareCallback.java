/*
 * Opens the one-key share UI for a JSON share request from the game script, taking the title,
 * text, link and image from the payload. The outcome is reported through a listener built on the
 * shared ShareManager. If the payload is malformed or a required key is missing, the error is only
 * logged and nothing is shown.
 */
package app.sdk.bridge;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class ShareCallback implements INativePlayer.INativeInterface {

    @Override
    public void callback(String s) {
        ShareManager manager = ShareManager.Holder.INSTANCE;
        JSONObject info;
        try {
            info = new JSONObject(s);

            OnekeyShare oks = new OnekeyShare();

            // A non-empty platform is configured on the manager first and then set on the share.
            if (info.has("platform") && !info.getString("platform").equals("")) {
                manager.configurePlatform(info.getString("platform"));
                oks.setPlatform(info.getString("platform"));
            }
            oks.setTitle(info.getString("title"));
            oks.setTitleUrl(info.getString("title_url"));
            oks.setText(info.getString("text"));
            // A local image_path takes precedence. image_url is read only when the path is absent
            // or empty, and in that case it must be present.
            if (info.has("image_path") && !info.getString("image_path").equals("")) {
                oks.setImagePath(info.getString("image_path"));
            } else {
                oks.setImageUrl(info.getString("image_url"));
            }
            oks.setUrl(info.getString("url"));
            oks.setCallback(new ShareResultListener(manager));
            oks.show(MobSDK.getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The game argument is not stored; this callback gets all of its state from ShareManager.
     */
    public ShareCallback(GameActivity game) {
    }
}
