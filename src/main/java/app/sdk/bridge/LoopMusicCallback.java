/*
 * Parses a JSON music request from the game script and switches the audio player's looping track;
 * malformed JSON or a missing key is only logged.
 */
package app.sdk.bridge;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class LoopMusicCallback implements INativePlayer.INativeInterface {
    public final GameActivity game;

    public LoopMusicCallback(GameActivity game) {
        this.game = game;
    }

    @Override
    public void callback(String params) {
        try {
            JSONObject data = new JSONObject(params);
            String s = data.getString("mp3");
            // Local names resolve the same way as clip playback: the game's files directory, then
            // the name with '?' turned into "#/".
            if (!s.startsWith("http")) {
                s = ResourceUtils.getGameDir(game, game.gamePath) + "/" + s.replace("?", "#/");
            }
            int loops = data.getInt("loops");
            float volume = (float) data.getDouble("volume");
            this.game.audioPlayer.switchTrack(s, loops, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
