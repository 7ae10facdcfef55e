package app.sdk.bridge;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * The app's bridge to the game script: each call goes to the game's interface of that name
 * through the engine.
 */
public class JsBridge {
    public final INativePlayer player;

    public JsBridge(INativePlayer player) {
        this.player = player;
    }

    /**
     * name picks the game's interface. value is handed over as the same string.
     */
    public void sendToJs(String name, String value) {
        player.callExternalInterface(name, value);
    }

    /** Tells the game that the app is closing. */
    public void notifyExit() {
        // The payload is empty; the interface name alone carries the event.
        sendToJs("onAppExit", "");
    }

    public void destroy() {
        // Ends the running game through the engine.
        player.exitGame();
    }
}
