package c.d.a.a.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small replacement for the update library's base update screen, which can't be had here.
 * {@link #downloadUpdate()} downloads the APK at the intent's {@link #EXTRA_APK_URL}, reports to
 * {@link #v()}'s listener and to {@link #downloadListener}, and opens the installer when done.
 */
public abstract class g extends Activity {
    public static final String EXTRA_APK_URL = "apk_url";
    /** A second listener that hears every download of the library, set by whoever opens the screen. */
    public static c.d.a.a.c.a_2 downloadListener;

    /** The listener for this screen's download. */
    public abstract c.d.a.a.c.a_2 v();

    public void downloadUpdate() {
        final String url = getIntent().getStringExtra(EXTRA_APK_URL);
        final c.d.a.a.c.a_2[] listeners = {v(), downloadListener};
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(getCacheDir(), "update.apk");
        for (c.d.a.a.c.a_2 listener : listeners) if (listener != null) listener.b();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    long total = connection.getContentLength();
                    long done = 0;
                    int shown = -1;
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != shown) {
                            shown = percent;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (c.d.a.a.c.a_2 listener : listeners) if (listener != null) listener.e(percent);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            for (c.d.a.a.c.a_2 listener : listeners) if (listener != null) listener.c(file.getPath());
                            AppUtils.installApp(file);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            for (c.d.a.a.c.a_2 listener : listeners) if (listener != null) listener.a(file.getPath());
                        }
                    });
                }
            }
        }).start();
    }
}
