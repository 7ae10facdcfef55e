package com.xnt365vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.xnt365vivo.notifier.ExitNotifier;
import com.xnt365vivo.notifier.InitNotifier;

/**
 * Stand-in for the channel SDK (sign-in and billing), which can't be had here. Lifecycle calls are
 * only logged; init reports success; exit shows the SDK's exit dialog when
 * {@link Platform#isShowExitDialog()}, and reports success once it is confirmed.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    static void log(String call) {
        Log.i("ChannelSdk", call);
    }

    public void onCreate(Activity activity) { log("onCreate"); }

    public void onStart(Activity activity) { log("onStart"); }

    public void onRestart(Activity activity) { log("onRestart"); }

    public void onResume(Activity activity) { log("onResume"); }

    public void onPause(Activity activity) { log("onPause"); }

    public void onStop(Activity activity) { log("onStop"); }

    public void onDestroy(Activity activity) { log("onDestroy"); }

    public void onNewIntent(Intent intent) { log("onNewIntent"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode);
    }

    public void init(Activity activity, String appKey, String appId) {
        log("init " + appKey + " " + appId);
        InitNotifier notifier = Platform.getInstance().initNotifier;
        if (notifier != null) notifier.onSuccess();
    }

    public void exit(Activity activity) {
        log("exit");
        final ExitNotifier notifier = Platform.getInstance().exitNotifier;
        if (!Platform.getInstance().isShowExitDialog()) {
            if (notifier != null) notifier.onSuccess();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (notifier != null) notifier.onSuccess();
                    }
                }).setNegativeButton("取消", null).show();
    }
}
