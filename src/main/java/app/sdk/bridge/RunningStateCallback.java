/*
 * Counts "running" state messages against the shared static GameActivity.pendingStarts, and runs
 * RemoveImagesTask on the UI thread once the count reaches zero or below. Every message is logged,
 * and invalid JSON is only printed.
 */
package app.sdk.bridge;

import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

/**
 * Native interface callback for running state.
 */
public class RunningStateCallback implements INativePlayer.INativeInterface {
    public final GameActivity activity;

    public RunningStateCallback(GameActivity activity) { this.activity = activity; }

    @Override
    public void callback(String message) {

        Log.e("MainActivity", "Native get onState message: " + message);
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("state") && json.getString("state").equals("running")) {
                GameActivity.pendingStarts--;
                // For example, starting at 2, the first "running" message leaves 1 and does
                // nothing; the second reaches 0 and posts the task. Later messages push the count
                // below zero and post the task again.
                if (GameActivity.pendingStarts <= 0) activity.runOnUiThread(new RemoveImagesTask(activity));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
