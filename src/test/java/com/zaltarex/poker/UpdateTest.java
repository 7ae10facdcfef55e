/*
 * Checks the update flow against a real HTTP server on the local host. App.onCreate fetches a
 * patch JSON whose name carries the channel type and compares its versionCode with the app's own.
 * If the served version is newer, it opens UpdateActivity, which downloads the APK and hands it to
 * the installer. Each test sets the JSON to serve through check, and each gets a fresh server.
 */
package com.zaltarex.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.xnt365vivo.Extend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The update server is served on 127.0.0.1 and App.patchUrl points at it. */
public class UpdateTest extends GameHost {
    /**
     * The toast the app shows when the update check fails.
     */
    private static final String CHECK_FAILED = "更新出错，请稍后再试(1001)...";
    private HttpServer server;
    private String base;
    private String patch;

    @Before
    public void serveUpdates() throws Exception {
        // The app's own start-up check fails before any server exists; waiting for its toast and
        // then resetting keeps it from being counted in a test.
        await(() -> ShadowToast.showedToast(CHECK_FAILED));
        ShadowToast.reset();
        // Port 0 lets the system pick a free port, and base is built from the port it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body is read from the patch field on each request, so check can change it between
        // calls.
        server.createContext("/patch-7.json", exchange -> reply(exchange, patch.getBytes("UTF-8")));
        // The served APK is 200,000 zero bytes, enough for many 8192-byte reads and so several
        // progress steps.
        server.createContext("/app.apk", exchange -> reply(exchange, new byte[200_000]));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        // The content length is sent, so the download can work out percentages.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** App.onCreate's check against the local server, serving {@code json}; returns what it opened. */
    private Intent check(String json) {
        patch = json;
        // The %d is filled with channelType, set to 7 here, so the request goes to /patch-7.json.
        App.patchUrl = base + "/patch-%d.json";
        Extend.getInstance().channelType = 7;
        app.onCreate();
        // Polls up to 300 times with idle(10) between tries, stopping at the first started
        // activity or as soon as any toast shows; null means the check opened nothing.
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() == 0; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            idle(10);
        }
        return null;
    }

    private static String update(int versionCode, String apk) {
        return "{\"versionCode\":" + versionCode + ",\"versionName\":\"v1.5.0\",\"updateLog\":\"修复问题\",\"downurl\":\"" + apk + "\"}";
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenThatDownloadsTheApk() {
        // 104200 is above the app's 104126 and the update is not forced, so the close button stays
        // visible.
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, check(update(104200, base + "/app.apk"))).setup().get();
        assertEquals("修复问题", screen.contentText.getText().toString());
        assertEquals("v1.5.0", screen.versionText.getText().toString());
        assertEquals(View.VISIBLE, screen.closeButton.getVisibility());
        List<String> labels = new ArrayList<>();
        screen.updateButton.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        screen.updateButton.performClick();
        // The label reads 下载中 at the start, then 下载中 with a percent, and goes back to 立即更新 when
        // the download ends.
        await(() -> labels.contains("立即更新"));
        assertEquals("下载中", labels.get(0));
        assertTrue(labels.contains("下载中100%"));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aForcedUpdateHidesCloseAndAFailedDownloadToasts() {
        // With versionCode 105000 the update is forced, though the JSON carries no flag, so close
        // is hidden; missing.apk has no handler on the server and gets a 404.
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, check(update(105000, base + "/missing.apk"))).setup().get();
        assertEquals(View.GONE, screen.closeButton.getVisibility());
        screen.updateButton.performClick();
        await(() -> ShadowToast.showedToast("更新出错，请稍后再试(1002)..."));
        assertTrue(ShadowToast.showedToast("下载失败"));
        // A failed download shows both toasts and puts the button's label back.
        assertEquals("立即更新", screen.updateButton.getText().toString());
    }

    @Test
    public void aBadOrUnreachableCheckToastsAndTheSameVersionOpensNothing() {
        // An equal versionCode opens nothing and shows no toast, so check runs its full 300 polls.
        assertNull(check(update(104126, base + "/app.apk")));
        // Unparsable JSON fails the check and gives the CHECK_FAILED toast, just as the
        // unreachable server does below.
        assertNull(check("<html>"));
        assertEquals(CHECK_FAILED, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With the server stopped the request can't connect, so even a newer version opens
        // nothing.
        server.stop(0);
        assertNull(check(update(104200, base + "/app.apk")));
        assertEquals(CHECK_FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRewardScreenShowsItsLoadingToast() {
        Robolectric.buildActivity(RewardActivity.class).setup();
        // The reward screen shows its loading toast as soon as it is set up.
        assertEquals("正在加载广告中......", ShadowToast.getTextOfLatestToast());
    }
}
