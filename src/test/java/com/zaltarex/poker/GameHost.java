package com.zaltarex.poker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.xnt365vivo.Extend;
import com.xnt365vivo.Payment;
import com.xnt365vivo.Platform;
import com.xnt365vivo.User;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for a run of the app under Robolectric: the launcher intent to
 * StartActivity, the splash, the MainActivity it opens and the answer to its permission request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    protected App app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected INativePlayer engine;

    /**
     * The singletons and recorded calls outlive each test, so every field a test can change is
     * reset here.
     */
    @Before
    public void resetStandIns() {
        app = (App) RuntimeEnvironment.getApplication();
        Utils.init(app);
        INativePlayer.sent.clear();
        User.getInstance().account = null;
        Extend.getInstance().channelType = 0;
        Extend.getInstance().realNameSupported = false;
        Extend.getInstance().realNameResult = null;
        Payment.getInstance().paid = false;
        Payment.getInstance().order = null;
        Platform.getInstance().showExitDialog = false;
        // Drops notifiers left behind by an earlier test's activity.
        Platform.getInstance().setInitNotifier(null).setLoginNotifier(null).setLogoutNotifier(null)
                .setSwitchAccountNotifier(null).setPayNotifier(null).setExitNotifier(null);
    }

    /** Launches the app as its launcher does, with an optional deep link; returns the intent StartActivity opens. */
    protected Intent startFromLauncher(String link) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        // A deep link turns the launch into ACTION_VIEW, with the link as data.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        // StartActivity may open the next screen only after its splash. Polls up to 200 × 50 ms =
        // 10 s of looper time.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            idle(50);
        }
        throw new AssertionError("StartActivity opened nothing");
    }

    /** Creates the MainActivity that {@code intent} opens and answers its phone-state request. */
    protected MainActivity open(Intent intent, boolean grant) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        engine = main.nativePlayer;
        // Granted in the shadow before the result is delivered, so the permission check in
        // onResume passes.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The result is delivered directly, as the system would after the request.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Pause then resume, so onResume runs again with the permission now in place.
        controller.pause().resume();
        idle(50);
        return main;
    }

    protected MainActivity launch(String link) {
        return open(startFromLauncher(link), true);
    }

    /** Runs the main looper for {@code millis} of its clock while other threads get real time. */
    protected static void idle(long millis) {
        // Steps of 10 ms, so millis is rounded up to a multiple of 10: idle(15) runs 20 ms.
        for (long t = 0; t < millis; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Runs whatever became due at the new clock time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short real sleep lets background threads make progress between steps.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until {@code condition} holds, for at most 20 s of its clock. */
    protected static void await(BooleanSupplier condition) {
        // At most 2000 steps of 10 ms, which is 20 s of looper time.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) idle(10);
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Runs {@code action}, which must end the process with status 0; the exit is caught instead. */
    protected static void assertExits(Runnable action) {
        // Kept so the previous manager is restored in the finally, whatever the action does.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so that only exit is intercepted.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit lands here. The throw stops the exit and carries the status out.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only when the action returned without exiting. This error is not a
            // SecurityException, so it passes the catch.
            throw new AssertionError("the app did not quit");
        } catch (SecurityException e) {
            // Any status other than 0 fails the test.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Whether the app logged {@code message} under {@code tag}. */
    protected static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.equals(message)) return true;
        return false;
    }

    /** What the app sent to the game under {@code name}, in order. */
    protected static List<String> sent(String name) {
        List<String> values = new ArrayList<>();
        for (String call : INativePlayer.sent) {
            // Calls are stored as "name value". Stripping the name and the space turns "sdkLogout
            // onSuccess" into onSuccess.
            if (call.startsWith(name + " ")) values.add(call.substring(name.length() + 1));
        }
        return values;
    }
}
