/*
 * Answers the game script's app-info request through the game's bridge: first the device
 * identifiers, when any are known, then a login-type descriptor.
 */
package app.sdk.bridge;

import android.os.Build;

import com.blankj.utilcode.util.ScreenUtils;

import org.egret.runtime.launcherInterface.INativePlayer;

public class AppInfoCallback implements INativePlayer.INativeInterface {
    public final GameActivity game;

    public AppInfoCallback(GameActivity game) {
        this.game = game;
    }

    @Override
    public void callback(String s) {
        // The IMEI payload is sent only when at least one IMEI is non-null, and it is also cached
        // in the static imeiInfo field.
        if (game.imei1!= null || game.imei2 != null) {
            GameActivity.imeiInfo = String.format(
                    "{ \"imei1\":\"%s\", \"imei2\": \"%s\", \"meid\":\"%s\", \"os\":\"android\"}",
                    game.imei1, game.imei2, game.meid);
            game.bridge.sendToJs("onAppIMEIResult", GameActivity.imeiInfo);
        }
        String appInfo = String.format("App %s channel %s %s Android %s %d x %d", "1.4.126", "vivo", Build.MODEL, Build.VERSION.RELEASE, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // quick and channel are fixed at "web" and 0. device carries the description built above:
        // model, OS release and screen size, such as 1080 x 2340.
        game.bridge.sendToJs("onGetAppLoginType", String.format("{ \"os\":\"android\", \"quick\": \"%s\", \"channel\":%d, \"device\": \"%s\" }", "web", 0, appInfo));
    }
}
