/*
 * Logs every error message received from the native interface at error level under the tag
 * "MainActivity"; the constructor ignores its activity argument.
 */
package app.sdk.bridge;

import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Native interface callback that logs error messages.
 */
public class ErrorLogCallback implements INativePlayer.INativeInterface {

    public ErrorLogCallback(GameActivity activity) {}

    @Override
    public void callback(String message) {

        Log.e("MainActivity", "Native get onError message: " + message);
    }

}
