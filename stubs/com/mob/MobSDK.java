package com.mob;

import android.content.Context;

/** Stand-in for MobSDK, the social services' base SDK, which can't be had here: keeps the context. */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
