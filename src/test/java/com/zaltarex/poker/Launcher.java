/*
 * Drives the app by hand rather than checking it. Each call in the play property is sent to the
 * engine in order, with a long idle after each so posted work settles. The output shows only what
 * can be read once all calls have finished. The link property may be absent, and then launch gets
 * null.
 */
package com.zaltarex.poker;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric (README: mvn test -Dtest=Launcher [-Dlink=URL]
 * [-Dplay='name value|name value']): launches it, plays the game's calls given, and prints what
 * the game received, the app's log and what is on the screen.
 */
public class Launcher extends GameHost {

    @Test
    public void run() {
        launch(System.getProperty("link"));
        String play = System.getProperty("play", "");
        // An empty play property gives no calls; otherwise calls are split on '|', so no argument
        // can contain one.
        for (String call : play.isEmpty() ? new String[0] : play.split("\\|")) {
            int space = call.indexOf(' ');
            // Text before the first space is the name and the rest, spaces kept, is the argument:
            // "reload" gives reload with an empty argument, and "login wechat" gives login with
            // wechat.
            engine.play(space < 0 ? call : call.substring(0, space), space < 0 ? "" : call.substring(space + 1));
            idle(1000);
        }
        System.out.println("== The game received:");
        for (String call : INativePlayer.sent) System.out.println("  " + call);
        System.out.println("== The app's log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only MainActivity and ChannelSdk lines are printed, so the output leaves out other
            // libraries' logging.
            if (item.tag.equals("MainActivity") || item.tag.equals("ChannelSdk")) System.out.println("  " + item.tag + ": " + item.msg);
        }
        System.out.println("== Engine: started " + engine.starts + " time(s), running " + engine.running);
        System.out.println("== Screen of " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed is still the latest one, so isShowing keeps
        // it out of the output.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Prints the view tree depth-first, indenting two more spaces per level. A view that isn't
     * VISIBLE is skipped together with all its children. TextViews, buttons included, add their
     * text in quotes.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
