package com.xnt365vivo;

import android.app.Application;

/** Stand-in for the channel SDK (sign-in and billing), which can't be had here. */
public class GameApplication extends Application {
}
