/*
 * Reloads the activity and then logs the user out through the SDK for that same activity; the
 * message is ignored.
 */
package app.sdk.bridge;

import com.zaltarex.poker.MainActivity;
import com.xnt365vivo.User;

import org.egret.runtime.launcherInterface.INativePlayer;

public class LogoutAndResetCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public LogoutAndResetCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public void callback(String message) {
        activity.reload();
        User.getInstance().logout(this.activity);
    }
}
