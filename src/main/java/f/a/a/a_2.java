package f.a.a;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * The app's bridge to the game script: each call goes to the game's interface of that name
 * through the engine.
 */
public class a_2 {
    public final INativePlayer player;

    public a_2(INativePlayer player) {
        this.player = player;
    }

    public void sendToJs(String name, String value) {
        player.callExternalInterface(name, value);
    }

    public void a(String name, String value) {
        sendToJs(name, value);
    }

    public void dispatchEvent(String name, String value) {
        sendToJs(name, value);
    }

    /** Tells the game that the app is closing. */
    public void b() {
        sendToJs("onAppExit", "");
    }

    public void destroy() {
        player.exitGame();
    }
}
