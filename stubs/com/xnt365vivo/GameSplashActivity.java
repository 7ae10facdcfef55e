package com.xnt365vivo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Stand-in for the channel SDK's splash screen, which can't be had here: shows
 * {@link #getBackgroundColor()} and calls {@link #onSplashStop()} once its short splash ends.
 */
public abstract class GameSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 500;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }
}
