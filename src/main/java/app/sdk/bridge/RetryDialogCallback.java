/*
 * Logs every message. When the JSON message has "error" equal to "load", it shows a dialog saying
 * the network connection failed and asking whether to retry. "Yes" restarts the app by launching
 * its launcher activity in a fresh task. "No" tells the bridge the app is exiting, finishes the
 * activity and ends the process. Other messages and invalid JSON are only logged.
 */
package app.sdk.bridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class RetryDialogCallback implements INativePlayer.INativeInterface {
    public final GameActivity activity;
    public RetryDialogCallback(GameActivity activity) { this.activity = activity; }

    @Override
    public void callback(String message) {

        Log.e("MainActivity", "Native get onError message: " + message);
        try {
            // A message that is not JSON throws here and is only printed.
            JSONObject json = new JSONObject(message);
            if (json.has("error") && json.getString("error").equals("load")) {
                AlertDialog dialog = new AlertDialog.Builder(this.activity)
                        .setTitle("确认")
                        .setMessage("连接网络失败，是否重试？")
                        .setPositiveButton("       是       ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // relaunch the app through its launcher activity
                                String packageName = Utils.getApp().getPackageName();
                                // Stays null when no launcher activity is found, so nothing is
                                // started.
                                Intent launchIntent = null;
                                String launcherName;
                                if (!StringUtils.isSpace(packageName)) {
                                    Intent queryIntent = new Intent("android.intent.action.MAIN", null);
                                    queryIntent.addCategory("android.intent.category.LAUNCHER");
                                    queryIntent.setPackage(packageName);
                                    // Looks only for MAIN/LAUNCHER activities in this app's own
                                    // package, and takes the first match.
                                    List<ResolveInfo> list = Utils.getApp().getPackageManager().queryIntentActivities(queryIntent, 0);
                                    if (list != null && list.size() != 0) {
                                        launcherName = list.get(0).activityInfo.name;
                                    } else {
                                        launcherName = "";
                                    }
                                } else {
                                    launcherName = "";
                                }
                                if (!StringUtils.isSpace(launcherName)) {
                                    Intent mainIntent = new Intent("android.intent.action.MAIN");
                                    mainIntent.addCategory("android.intent.category.LAUNCHER");
                                    mainIntent.setClassName(packageName, launcherName);
                                    // NEW_TASK is needed to start an activity from a non-activity context.
                                    launchIntent = mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                // With no launcher found the dialog simply closes, and the app
                                // keeps running as it is.
                                if (launchIntent == null) {
                                    Log.e("AppUtils", "Didn't exist launcher activity.");
                                } else {
                                    // The clear-task and clear-top flags restart the app on a fresh task.
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Started from the application context rather than the
                                    // activity.
                                    Utils.getApp().startActivity(launchIntent);
                                }
                            }
                        })
                        .setNeutralButton("        否       ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The exit notice goes out before the activity finishes and the
                                // process is killed.
                                activity.bridge.notifyExit();
                                activity.finish();
                                // Ends the whole process.
                                System.exit(0);
                            }
                        }).create();

                // Back presses and outside touches can't dismiss the dialog, so the user must
                // choose a button.
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
