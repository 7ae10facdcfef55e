/*
 * Starts a login chosen by the JS message. "quicksdk", in any case, goes to the User SDK login;
 * any other value configures the WeChat and QQ ShareSDK platforms on the shared ShareManager, with
 * one PlatformLoginListener for both, and then requests user info from the platform the message
 * names. Results come back through the SDK and the listener rather than from this method.
 */
package app.sdk.bridge;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaltarex.poker.MainActivity;
import com.xnt365vivo.User;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Native interface callback for login.
 */
public class LoginCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    @Override
    public void callback(String message) {

        if (message.toLowerCase().equals("quicksdk")) {
            // User login
            User.getInstance().login(activity);
            // Requests no animation for the pending activity transition.
            activity.overridePendingTransition(0, 0);

        } else {
            // Platform authorization
            ShareManager manager = ShareManager.Holder.INSTANCE;
            PlatformLoginListener platformLoginListener = new PlatformLoginListener(manager);
            manager.wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
            manager.qqPlatform = ShareSDK.getPlatform(QQ.NAME);
            manager.wechatPlatform.SSOSetting(false);
            manager.qqPlatform.SSOSetting(false);
            manager.wechatPlatform.setPlatformActionListener(platformLoginListener);
            manager.qqPlatform.setPlatformActionListener(platformLoginListener);
            manager.configurePlatform(message);
            Platform login_platform = null;
            // "wechat" or "wx" selects WeChat and "qq" selects QQ; any other value leaves
            // login_platform null, so both platforms are configured but nothing is shown.
            switch (message.toLowerCase()) {
                case "wechat":
                case "wx":
                    login_platform = manager.wechatPlatform;
                    break;
                case "qq":
                    login_platform = manager.qqPlatform;
                    break;
            }
            if (login_platform != null) {
                // Passing null asks for the authorized account's own info; success or failure
                // reaches platformLoginListener.
                login_platform.showUser(null);
            }
        }
    }

    public LoginCallback(MainActivity activity) { this.activity = activity; }
}
