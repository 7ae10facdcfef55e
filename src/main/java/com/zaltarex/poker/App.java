/*
 * At application start, keeps this instance in a static field, runs the patch URL through
 * String.format with the channel type, and starts an update check using that URL with error and
 * toast callbacks.
 */
package com.zaltarex.poker;

import app.common.util.helper.UpdateManager;
import app.sdk.bridge.UpdateErrorCallback;
import app.sdk.bridge.UpdateToastListener;

import com.xnt365vivo.Extend;
import com.xnt365vivo.GameApplication;

public class App extends GameApplication {
    public static String patchUrl = "https://host.example/apps/app/app-vivo-patch.json";
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 动态改变patch地址
        patchUrl = String.format(patchUrl, Extend.getInstance().getChannelType());
        UpdateManager.check(this, patchUrl, new UpdateErrorCallback(this), new UpdateToastListener(this));
    }
}
