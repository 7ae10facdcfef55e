/*
 * Main game activity that links the embedded player to the vendor SDK. onCreate exposes five named
 * interfaces to the game script, sets landscape, registers the SDK callbacks and then initialises
 * the SDK. The callbacks report back to the script through bridge.sendToJs. Lifecycle, new-intent
 * and activity-result events are each forwarded to the SDK after the superclass has run. The back
 * key goes either through the SDK exit flow or through a local confirm dialog.
 */
package com.zaltarex.poker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import app.sdk.bridge.DeviceInfoCallback;
import app.sdk.bridge.GameActivity;
import app.sdk.bridge.LoginCallback;
import app.sdk.bridge.LogoutAndResetCallback;
import app.sdk.bridge.RealNameLoginRunnable;
import app.sdk.bridge.RoleInfoCallback;
import app.sdk.bridge.UserLogoutCallback;

import com.xnt365vivo.Extend;
import com.xnt365vivo.Platform;
import com.xnt365vivo.Sdk;
import com.xnt365vivo.entity.UserInfo;
import com.xnt365vivo.notifier.ExitNotifier;
import com.xnt365vivo.notifier.InitNotifier;
import com.xnt365vivo.notifier.LoginNotifier;
import com.xnt365vivo.notifier.LogoutNotifier;
import com.xnt365vivo.notifier.PayNotifier;
import com.xnt365vivo.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

public class MainActivity extends GameActivity {

    public boolean launched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each string is the name under which the game script reaches the paired callback, and all
        // five callbacks are given this activity.
        nativePlayer.setExternalInterface("getDeviceInfo", new DeviceInfoCallback(this));
        nativePlayer.setExternalInterface("login", new LoginCallback(this));
        nativePlayer.setExternalInterface("logout", new UserLogoutCallback(this));
        nativePlayer.setExternalInterface("logoutAndReset", new LogoutAndResetCallback(this));
        nativePlayer.setExternalInterface("setRoleInfo", new RoleInfoCallback(this));
        // 建议在Activity的onCreate方法中调用本方法
        Sdk.getInstance().onCreate(this);
        Platform.getInstance().setIsLandScape(true);

        // 调用SDK初始化方法
        registerNotifiers();
        // Init comes after registerNotifiers so that the init, login and other callbacks are
        // already set when the SDK reports back. onRequestPermissionsResult repeats the same pair
        // when a permission is granted.
        Sdk.getInstance().init(this, "YOUR_APP_KEY", "YOUR_APP_ID");
    }


    /**
     * 注册各种回调，必须在调用初始化方法之前调用
     */
    public final void registerNotifiers() {
        // The setters are chained, and each returns an object that carries the next setter, so all
        // six notifiers are set on the object from Platform.getInstance() in one statement.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e("MainActivity", "初始化成功");
            }

            @Override
            public void onFailed(String errMsg, String logMsg) {
                Log.e("MainActivity", "初始化失败:" + errMsg);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                // A null user info is dropped silently. Otherwise the real-name login step goes
                // through runOnUiThread, which runs it at once if already on the UI thread and
                // queues it there otherwise.
                if (info != null) {
                    RealNameLoginRunnable runnable = new RealNameLoginRunnable(MainActivity.this, MainActivity.this, info);
                    MainActivity.this.runOnUiThread(runnable);
                }
            }

            @Override
            public void onFailed(String errMsg, String logMsg) {
                Toast.makeText(MainActivity.this, "登陆失败：" + errMsg, Toast.LENGTH_LONG).show();
                Log.e("MainActivity", "登陆失败:" + errMsg);
            }

            @Override
            public void onCancel() {
                Log.e("MainActivity", "取消登陆");
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.e("MainActivity", "注销成功");
                // Tells the game script that the session ended; the account-switch callback sends
                // the same message.
                bridge.sendToJs("sdkLogout", "onSuccess");
            }

            @Override
            public void onFailed(String errMsg, String logMsg) {
                Log.e("MainActivity", "注销失败:" + errMsg);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                    Log.e("MainActivity", "切换账号成功\n\rUserID:  " + info.getUID() + "\n\rUserName:  " + info.getUserName());
                    // The script is told of a logout before the new login, so it sees the old
                    // session end before the new account's token arrives.
                    bridge.sendToJs("sdkLogout", "onSuccess");
                    // 此处添加自己的逻辑，将用户信息发送到服务器验证

                    String newAppID = "";
                    // Only channel type 32 adds a new_appid field. For token t and uid u on that
                    // channel the payload is
                    // {"token":"t","uid":"u","product_code":"YOUR_APP_KEY","new_appid":1}; for any
                    // other channel it ends after product_code.
                    if (Extend.getInstance().getChannelType() == 32) {
                        newAppID = ",\"new_appid\":1";
                    }

                    // Token and uid are quoted as JSON strings, so a quote or backslash in them stays text.
                    String param = "{\"token\":" + JSONObject.quote(info.getToken()) + ",\"uid\":" + JSONObject.quote(info.getUID()) + ",\"product_code\":\"" + "YOUR_APP_KEY" + "\"" + newAppID + "}";
                    bridge.sendToJs("sdkLogin", param);

                }
            }

            @Override
            public void onFailed(String errMsg, String logMsg) {
                Log.e("MainActivity", "切换账号失败:" + errMsg);
            }

            @Override
            public void onCancel() {
                Log.e("MainActivity", "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {

            // The three payment outcomes are only logged, and nothing is sent to the game script.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extraInfo) {
                Log.e("MainActivity", "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);

            }

            @Override
            public void onFailed(String cpOrderID, String errMsg, String logMsg) {
                Log.e("MainActivity", "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + errMsg);

            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.e("MainActivity", "支付取消，cpOrderID:" + cpOrderID);

            }
        }).setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // Reached after Sdk.exit from the back-key path; a successful exit finishes this
                // activity.
                finish();
            }

            @Override
            public void onFailed(String errMsg, String logMsg) {
                Log.e("MainActivity", "退出失败：" + errMsg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads only the first result. An empty grantResults array comes from a cancelled request,
        // which is neither a grant nor a denial, so it is ignored.
        if (grantResults.length == 0) return;
        // defaultCode is 0, so this reads the first result whatever the request code. A grant
        // re-registers the notifiers and repeats init, while a denial ends the process with exit
        // status 0.
        if (grantResults[defaultCode] == PackageManager.PERMISSION_GRANTED) {
            registerNotifiers();
            Sdk.getInstance().init(this, "YOUR_APP_KEY", "YOUR_APP_ID");
        } else {
            System.exit(defaultCode);
            finish();
        }
    }

    /**
     * Each lifecycle override below calls the superclass first and then the matching Sdk hook with
     * this activity. onNewIntent and onActivityResult keep the same order, and onNewIntent passes
     * only the intent.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 建议在Activity的onStart方法中调用本方法
        Sdk.getInstance().onStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 建议在Activity的onRestart方法中调用本方法
        Sdk.getInstance().onRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 建议在Activity的onResume方法中调用本方法
        Sdk.getInstance().onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // 建议在Activity的onPause方法中调用本方法
        Sdk.getInstance().onPause(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // 建议在Activity的onStop方法中调用本方法
        Sdk.getInstance().onStop(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 建议在Activity的onDestroy方法中调用本方法
        Sdk.getInstance().onDestroy(this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches, so the default back handling does
        // not run for it; all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 建议在OnBackPressed方法中调用本方法，以便使用联运SDK退出功能

            if (Platform.getInstance().isShowExitDialog()) {
                // When the platform shows its own exit dialog, the exit is left to the SDK, and
                // its ExitNotifier finishes the activity on success.
                Sdk.getInstance().exit(MainActivity.this);
            } else {
                new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Order on confirm: the bridge is torn down, the SDK exit is
                                // requested, and then the process ends with status 0. The cancel
                                // button has a null listener, so it only dismisses the dialog.
                                bridge.destroy();
                                Sdk.getInstance().exit(MainActivity.this);
                                System.exit(defaultCode);

                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Serves both as the index of the first permission result and as the process exit status.
     */
    public static final int defaultCode = 0;
}
