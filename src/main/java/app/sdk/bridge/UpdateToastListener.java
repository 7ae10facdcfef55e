/*
 * Update download listener that shows a short toast with error code 1002 on failure and ignores
 * start, progress, pause, cancel and completion events.
 */
package app.sdk.bridge;

import android.app.Application;
import android.widget.Toast;

import app.common.util.helper.UpdateManager;

public class UpdateToastListener implements UpdateManager.DownloadListener {
    public final Application app;

    public UpdateToastListener(Application app) {
        this.app = app;
    }

    @Override
    public void onError(String json) {
        Toast.makeText(app, "更新出错，请稍后再试(1002)...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(String url) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void pause() {

    }
}
