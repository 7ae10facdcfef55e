/*
 * Update-check callback that does nothing on success and shows a short toast with error code 1001
 * on failure; the json and url arguments are not used.
 */
package app.sdk.bridge;

import android.app.Application;
import android.widget.Toast;

import app.common.util.helper.UpdateManager;

public class UpdateErrorCallback implements UpdateManager.CheckCallback {
    public final Application app;
    public UpdateErrorCallback(Application app) {
        this.app = app;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String json, String url) {
        Toast.makeText(app, "更新出错，请稍后再试(1001)...", Toast.LENGTH_SHORT).show();
    }
}
