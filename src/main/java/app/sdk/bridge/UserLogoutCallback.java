/*
 * Logs the user out through the SDK's User singleton for the owning activity, ignoring the
 * message; unlike LogoutAndResetCallback, it does not reload.
 */
package app.sdk.bridge;

import com.zaltarex.poker.MainActivity;
import com.xnt365vivo.User;

import org.egret.runtime.launcherInterface.INativePlayer;

public class UserLogoutCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public UserLogoutCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public void callback(String message) {
        User.getInstance().logout(this.activity);
    }
}
