/*
 * Checks the game's saveFile call, which writes under .cardgame in external storage and answers
 * with onAppSaveFile. It covers plain text, base64 binary and data-URL images. It also covers what
 * happens when storage permission is refused, and the two answers of the rationale dialog. The
 * first test grants storage permission up front. The second refuses it through the permission
 * helper's UtilsTransActivity, so the outcome rests on that order of grant and request.
 */
package com.zaltarex.poker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;

import app.common.util.helper.DialogHelper;

import com.blankj.utilcode.util.UtilsTransActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SaveFileTest extends GameHost {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    private static byte[] saved(String path) throws Exception {
        // Reads back a file the app saved, relative to .cardgame under the external storage root;
        // it throws if the file is missing.
        return Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), ".cardgame/" + path).toPath());
    }

    @Test
    public void savesTextBinaryAndImagesUnderCardgame() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(null);
        // With no type, data is written as UTF-8 text and the game gets back the full absolute
        // path.
        engine.play("saveFile", "{\"file_path\":\"notes/a.txt\",\"data\":\"你好\"}");
        assertEquals("你好", new String(saved("notes/a.txt"), "UTF-8"));
        String expected = Environment.getExternalStorageDirectory().getPath() + "/.cardgame/notes/a.txt";
        assertEquals(Collections.singletonList(expected), sent("onAppSaveFile"));

        // The binary type base64-decodes data: AAEC/w== gives the bytes 0, 1, 2 and 255, which
        // Java's signed byte holds as -1.
        engine.play("saveFile", "{\"file_path\":\"b.bin\",\"type\":\"binary\",\"data\":\"AAEC/w==\"}");
        assertArrayEquals(new byte[]{0, 1, 2, -1}, saved("b.bin"));
        // The image type takes a data URL; with no compress_format, the PNG bytes after the comma
        // are saved unchanged.
        engine.play("saveFile", "{\"file_path\":\"c.png\",\"type\":\"image\",\"data\":\"data:image/png;base64," + PNG + "\"}");
        assertArrayEquals(Base64.decode(PNG, Base64.DEFAULT), saved("c.png"));
        // compress_format jpg re-encodes the image, so the saved bytes differ from the source PNG.
        engine.play("saveFile", "{\"file_path\":\"d.jpg\",\"type\":\"image\",\"compress_format\":\"jpg\",\"data\":\"data:image/png;base64," + PNG + "\"}");
        assertFalse(Arrays.equals(Base64.decode(PNG, Base64.DEFAULT), saved("d.jpg")));
        assertEquals(4, sent("onAppSaveFile").size());

        // Image data without the data: prefix is refused: the fifth answer is an empty string and
        // no file is written.
        engine.play("saveFile", "{\"file_path\":\"e.png\",\"type\":\"image\",\"data\":\"" + PNG + "\"}");
        assertEquals("", sent("onAppSaveFile").get(4));
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".cardgame/e.png").exists());
    }

    @Test
    public void refusedStorageSendsEmptyAndOffersTheSettings() {
        launch(null);
        // Without storage permission, saveFile starts the permission request screen instead of
        // writing.
        engine.play("saveFile", "{\"file_path\":\"a.txt\",\"data\":\"x\"}");
        Intent request = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity trans = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        // Denying both permissions makes the app answer the game with an empty path and show a
        // dialog that offers the settings.
        trans.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(10);
        assertEquals(Collections.singletonList(""), sent("onAppSaveFile"));
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        // The app-details intent for this package gets a handler registered here, so the settings
        // button has an activity to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogAsksAgainOrGivesUp() {
        launch(null);
        List<Boolean> answers = new ArrayList<>();
        // The callback gets true from the positive button and false from the negative, in the
        // order of the clicks.
        DialogHelper.showRationaleDialog(answers::add);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DialogHelper.showRationaleDialog(answers::add);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(Arrays.asList(true, false), answers);
    }
}
