package com.mob.secverify.log;

import android.util.Log;

/** Small replacement for SecVerify's own type, which can't be had here. */
public class VerifyLog {
    private static final VerifyLog instance = new VerifyLog();

    public static VerifyLog getInstance() {
        return instance;
    }

    public void d(String format, Object... args) {
        Log.d("SecVerify", String.format(format, args));
    }
}
