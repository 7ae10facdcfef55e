/*
 * Fetches the update JSON on a new thread and parses it into an UpdateModel, then compares its
 * version code with the installed one. Only a strictly higher remote code fills UpdateConfig,
 * hands an adapter of the DownloadListener to c.d.a.a.g.g and starts UpdateActivity with the APK
 * URLs. Either way the CheckCallback hears the result on the main thread: onSuccess when no step
 * threw, onError otherwise.
 */
package app.common.util.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zaltarex.poker.UpdateActivity;
import com.zaltarex.poker.UpdateConfig;
import com.zaltarex.poker.UpdateModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Checks the update JSON and, for a newer version, opens UpdateActivity with the APK's URL. The
 * APK download's events reach the DownloadListener too.
 */
public class UpdateManager {

    /**
     * onSuccess also follows a check that found no newer version, so it does not mean an update
     * was shown.
     */
    public interface CheckCallback {
        void onSuccess();

        /**
         * json is the fetched body, or null when the failure came before the body was fully read;
         * url is the address that was checked.
         */
        void onError(String json, String url);
    }

    public interface DownloadListener {
        void onError(String json);

        void onStart();

        void onComplete(String url);

        void onCancel();

        void onProgress(int percent);

        void pause();
    }

    public static void check(final Context context, final String url, final CheckCallback checkCallback, final DownloadListener downloadListener) {
        // Both callbacks are posted through this handler so they run on the main thread, not on
        // the worker thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies the whole response in 4096-byte chunks until read returns -1 at the
                    // end of the stream.
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    in.close();
                    json = out.toString("UTF-8");
                    UpdateModel model = JSON.parseObject(json, UpdateModel.class);
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    // Equal codes count as up to date: remote 12 against installed 12 opens
                    // nothing, while remote 13 opens UpdateActivity.
                    if (model.getAppVersionCode() > installed) {
                        // Stored before startActivity so UpdateActivity finds this update's
                        // details in UpdateConfig.
                        UpdateConfig.updateLog = model.getAppUpdateLog();
                        UpdateConfig.versionName = model.getAppVersionName();
                        // Only a flag of exactly 1 forces the update; 0 or any other value does
                        // not.
                        UpdateConfig.forceUpdate = model.forceAppUpdateFlag() == 1;
                        c.d.a.a.g.g.downloadListener = toLibraryListener(downloadListener);
                        Intent intent = new Intent(context, UpdateActivity.class);
                        intent.putExtra(c.d.a.a.g.g.EXTRA_APK_URL, model.getAppApkUrls());
                        // The Context need not be an Activity, and starting an activity from such
                        // a Context needs its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            checkCallback.onSuccess();
                        }
                    });
                } catch (Exception e) {
                    final String body = json;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            checkCallback.onError(body, url);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adapts listener to the c.d.a.a.c.a_2 callbacks: a goes to onError, b to onStart, c to
     * onComplete, d to onCancel, e to onProgress and pause to pause.
     */
    private static c.d.a.a.c.a_2 toLibraryListener(final DownloadListener listener) {
        return new c.d.a.a.c.a_2() {
            @Override
            public void a(String filePath) {
                listener.onError(filePath);
            }

            @Override
            public void b() {
                listener.onStart();
            }

            @Override
            public void c(String path) {
                listener.onComplete(path);
            }

            @Override
            public void pause() {
                listener.pause();
            }

            @Override
            public void d() {
                listener.onCancel();
            }

            @Override
            public void e(int progress) {
                listener.onProgress(progress);
            }
        };
    }
}
