package org.egret.runtime.launcherInterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Egret runtime, an engine that can't be had here. It runs no game script: it
 * keeps the interfaces the app registers by name, logs every call to the game in {@link #sent},
 * lets a run play the game's calls by name with {@link #play}, and on start reports
 * {@code @onState {"state":"running"}} when the game's unpacked folder exists, else
 * {@code @onError {"error":"load"}}.
 */
public class INativePlayer {

    /** A native interface the game script calls by name. */
    public interface INativeInterface {
        void callback(String message);
    }

    /** Every call the app made to the game, as "name value". */
    public static final List<String> sent = new ArrayList<>();

    public final Context context;
    public final FrameLayout rootView;
    public final HashMap<String, INativeInterface> interfaces = new HashMap<>();
    public int starts = 0;
    public boolean running = false;

    public INativePlayer(Context context) {
        this.context = context;
        this.rootView = new FrameLayout(context);
    }

    public void setExternalInterface(String name, INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /** Calls the game's interface {@code name}. */
    public void callExternalInterface(String name, String value) {
        sent.add(name + " " + value);
        Log.i("EgretRuntime", "to game: " + name + " " + value);
    }

    /** Plays a call of the game's to the app's interface {@code name}. */
    public void play(String name, String value) {
        Log.i("EgretRuntime", "from game: " + name + " " + value);
        INativeInterface callback = interfaces.get(name);
        if (callback != null) callback.callback(value);
    }

    /** Starts (or restarts) the game at {@code url} from its unpacked folder under files/games. */
    public void initialize(String url) {
        starts++;
        running = false;
        String dir = url.substring(0, url.lastIndexOf('/') + 1).replaceFirst("://", "/");
        final boolean found = new File(context.getFilesDir(), "games/" + dir).isDirectory();
        Log.i("EgretRuntime", "start " + url + (found ? "" : " (not found)"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                running = found;
                if (found) play("@onState", "{\"state\":\"running\"}");
                else play("@onError", "{\"error\":\"load\"}");
            }
        });
    }

    public void exitGame() {
        running = false;
        Log.i("EgretRuntime", "exit");
    }
}
