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
            if (!s.startsWith("http")) {
                s = ResourceUtils.getGameDir(game, game.gamePath) + "/" + s.replace("?", "#/");
            }
            String name = data.getString("name");
            int loops = data.getInt("loops");
            double start = data.getDouble("start");
            long start2 = (long) (start * 1000.0);
            double end = data.getDouble("end");
            long end2 = (long) (end * 1000.0);
            double volume = data.getDouble("volume");
            float volume2 = (float) volume;
            this.game.audioPlayer.play(name, s, start2, end2, loops, volume2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
