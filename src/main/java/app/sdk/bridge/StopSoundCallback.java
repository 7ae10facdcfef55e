/*
 * Stops the audio player's tracks registered under the name in the script's JSON request;
 * malformed JSON or a missing name is only logged.
 */
package app.sdk.bridge;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class StopSoundCallback implements INativePlayer.INativeInterface {
    public final GameActivity game;

    public StopSoundCallback(GameActivity game) {
        this.game = game;
    }

    @Override
    public void callback(String s) {
        try {
            JSONObject data = new JSONObject(s);
            String name = data.getString("name");
            this.game.audioPlayer.stopTracks(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
