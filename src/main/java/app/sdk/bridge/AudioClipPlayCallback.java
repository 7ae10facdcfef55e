/*
 * Parses a JSON play request from the game script and hands the clip to the game's audio player;
 * malformed JSON or a missing key is only logged.
 */
package app.sdk.bridge;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class AudioClipPlayCallback implements INativePlayer.INativeInterface {
    public final GameActivity game;

    public AudioClipPlayCallback(GameActivity game) {
        this.game = game;
    }

    @Override
    public void callback(String params) {
        try {
            JSONObject data = new JSONObject(params);
            String s = data.getString("mp3");
            // Paths that do not start with "http" are made local: they go under the game's files
            // directory, with each '?' rewritten to "#/".
            if (!s.startsWith("http")) {
                s = ResourceUtils.getGameDir(game, game.gamePath) + "/" + s.replace("?", "#/");
            }
            String name = data.getString("name");
            int loops = data.getInt("loops");
            // Start and end arrive in seconds and are stored as milliseconds, e.g. 1.25 becomes
            // 1250.
            long start = (long) (data.getDouble("start") * 1000.0);
            long end = (long) (data.getDouble("end") * 1000.0);
            float volume = (float) data.getDouble("volume");
            this.game.audioPlayer.play(name, s, start, end, loops, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
