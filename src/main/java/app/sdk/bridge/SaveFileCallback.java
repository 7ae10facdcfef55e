/*
 * Saves data sent by the game script to a file under the external storage directory once storage
 * permission is granted. It then reports the saved path as "onAppSaveFile", or an empty string on
 * failure or denial. The payload's type chooses plain text bytes, Base64 binary, or a Base64
 * data-URL image that can be re-encoded before writing.
 */
package app.sdk.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import app.common.util.helper.DialogHelper;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class SaveFileCallback implements INativePlayer.INativeInterface {
    public final GameActivity game;

    public SaveFileCallback(GameActivity game) {
        this.game = game;
    }

    @Override
    public void callback(String json) {
        // The request is only configured here. Nothing is asked until request() at the end, after
        // both the rationale and the result listeners are attached.
        PermissionUtils request = PermissionUtils.permission(new String[]{"STORAGE"});
        request.rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                DialogHelper.showRationaleDialog(shouldRequest);
            }
        });
        request.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                ShareManager manager = ShareManager.Holder.INSTANCE;
                try {
                    JSONObject info = new JSONObject(json);
                    // data starts as the string's bytes in the platform default charset, and it
                    // stays that way when type is absent or not recognized.
                    byte[] data = info.getString("data").getBytes();
                    String path = info.getString("file_path");

                    if (info.has("type") && info.getString("type").equals("binary")) {
                        data = Base64.decode(data, Base64.DEFAULT);
                    } else if (info.has("type") && info.getString("type").equals("image")) {
                        // Image data is expected as a data URL, and only the text after the first
                        // comma is decoded, so a "data:image/png;base64" header is dropped. Input
                        // without a comma throws here and gets the empty-path reply.
                        data = Base64.decode(info.getString("data").split(",")[1], Base64.DEFAULT);
                        if (info.has("compress_format") && !info.getString("compress_format").equals("")) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            // Only "jpg" selects JPEG; any other non-empty value, such as "jpeg",
                            // falls back to PNG.
                            Bitmap.CompressFormat format = info.getString("compress_format").equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                            if (bitmap == null) {
                                data = null;
                            } else {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Quality 80 only affects JPEG output, because PNG is lossless and
                                // ignores the quality argument.
                                bitmap.compress(format, 80, baos);
                                data = baos.toByteArray();
                            }
                        }
                    }
                    // file_path is relative, e.g. "shots/a.png" becomes <external
                    // storage>/.cardgame/shots/a.png.
                    path = Environment.getExternalStorageDirectory().getPath() + "/.cardgame/" + path;
                    File file = new File(path);

                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // If the bitmap could not be decoded, data is null; throwing here sends that
                    // case to the empty-path reply below.
                    if (data == null) throw new IOException("image not decoded: " + path);
                    try (FileOutputStream output = new FileOutputStream(path)) {
                        output.write(data, 0, data.length);
                    }

                    // The success and error replies go through the share manager's bridge, while
                    // the denial reply uses the game's bridge.
                    manager.jsBridge.sendToJs("onAppSaveFile", path);
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.jsBridge.sendToJs("onAppSaveFile", "");
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // The settings dialog is offered only after a permanent denial; in either denial
                // case the script receives an empty path.
                if (!deniedForever.isEmpty()) {
                    DialogHelper.showOpenAppSettingDialog();
                }
                game.bridge.sendToJs("onAppSaveFile", "");
            }
        });
        request.request();
    }
}
