/*
 * Checks the app's start-up path under Robolectric, using GameHost's helpers. The launcher screen
 * unpacks the game bundle and forwards the link to MainActivity. MainActivity registers the game's
 * interfaces and hands the link's parameters to the game. Calls from the game can reload it, or
 * ask to retry or quit after a load error. Each test starts with launch, startFromLauncher or
 * open, then drives the engine with play, and calls idle between steps so that posted work has run
 * before state is read.
 */
package com.zaltarex.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.xnt365vivo.Platform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class LaunchTest extends GameHost {

    @Test
    public void launchUnpacksTheGameAndOpensMainWithTheLink() {
        Intent next = startFromLauncher("https://host.example/index.html?room=8");
        // The unpacked game lands under games/<scheme>/<host> in the app's files dir, so this link
        // maps to games/https/host.example.
        File game = new File(app.getFilesDir(), "games/https/host.example");
        assertTrue(new File(game, "sound/click.mp3").isFile());
        assertTrue(new File(game, "sound/cards.zip").isFile());
        // Sound files must be unpacked while index.html must not be, and the bundle zip must be
        // gone once unpacking ends.
        assertFalse(new File(game, "index.html").exists());
        assertFalse(new File(app.getFilesDir(), "games/games.zip").exists());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.parse("https://host.example/index.html?room=8"), next.getData());
    }

    @Test
    public void gameScreenRegistersEveryInterfaceAndShowsTheLaunchImageUntilTheGameRuns() {
        Intent next = startFromLauncher("https://host.example/index.html?room=8");
        // Only create runs here, so the launch image can be checked before start and resume let
        // the engine run.
        controller = Robolectric.buildActivity(MainActivity.class, next).create();
        main = controller.get();
        engine = main.nativePlayer;
        // Until the game runs, the launch image is a direct child of the engine's root view.
        assertSame(engine.rootView, main.launchImage.getParent());
        // The key set must match exactly: three @ event hooks plus the game-callable names, so
        // adding or dropping any interface breaks this test.
        assertEquals(new HashSet<>(Arrays.asList("@onState", "@onError", "@onJSError", "quickpay", "alipay", "wxpay",
                "playSound", "playMusic", "stopSound", "getDeviceInfo", "getAppInfo", "login", "logout",
                "logoutAndReset", "reload", "setRoleInfo", "saveFile", "share")), engine.interfaces.keySet());
        assertTrue(logged("MainActivity", "初始化成功"));
        controller.start().resume();
        idle(10);
        assertTrue(engine.running);
        assertNull(main.launchImage);
        assertEquals(0, engine.rootView.getChildCount());
        // Only the link's query, room=8, reaches the game through onAppLinkParams.
        assertEquals(Collections.singletonList("room=8"), sent("onAppLinkParams"));
        assertTrue(logged("ChannelSdk", "onCreate") && logged("ChannelSdk", "onStart") && logged("ChannelSdk", "onResume"));
    }

    @Test
    public void mobLinkParamsReachTheGameDecoded() {
        launch("https://host.example/index.html?cn.sharesdk.loop=1&params="
                + "h6g5fETHY7D%2B%2FGykqYwFn3lNzkRU%2FTNOUAGgD8atZCfI0B8RaAq6AC15%2BoVPtpls");
        // The params value is decoded before it reaches the game; only the final string is
        // compared.
        assertEquals(Collections.singletonList("room=8+seat=2"), sent("onAppLinkParams"));
    }

    @Test
    public void grantedPhoneStateInitsTheSdkAndDeniedQuits() {
        launch(null);
        // After a normal launch the Platform singleton holds a payNotifier, which this test reads
        // as the SDK having been initialised.
        assertNotNull(Platform.getInstance().payNotifier);
        assertTrue(logged("MainActivity", "初始化成功"));
        // The test name ties this case, open with false, to a denied phone-state permission, which
        // must exit.
        assertExits(() -> open(new Intent(app, MainActivity.class), false));
    }

    @Test
    public void reloadRestartsTheGame() {
        launch(null);
        engine.play("reload", "");
        idle(10);
        // reload starts the engine a second time, so the start count goes from 1 to 2 and the
        // engine is running again.
        assertEquals(2, engine.starts);
        assertTrue(engine.running);
    }

    @Test
    public void loadErrorAsksToRetryAndRelaunchesOrQuits() {
        // open with true leads to a load error, which shows a retry dialog before the engine ever
        // runs.
        open(new Intent(app, MainActivity.class), true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(engine.running);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The positive button relaunches by starting StartActivity.
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        engine.play("@onError", "{\"error\":\"script\"}");
        // A script error adds no dialog; only the load error below brings up another one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        engine.play("@onError", "{\"error\":\"load\"}");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertExits(() -> {
            again.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            idle(10);
        });
        // The neutral button quits: the game gets onAppExit with an empty argument and the
        // activity finishes.
        assertEquals(Collections.singletonList(""), sent("onAppExit"));
        assertTrue(main.isFinishing());
    }
}
