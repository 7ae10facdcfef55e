package app.sdk.bridge;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Native interface callback that reloads the game activity.
 */
public class ReloadCallback implements INativePlayer.INativeInterface {
    public final GameActivity activity;

    public ReloadCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String message) { activity.reload(); }
}
