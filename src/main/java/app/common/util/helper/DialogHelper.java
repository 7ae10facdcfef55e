package app.common.util.helper;

import android.app.AlertDialog;

import app.sdk.bridge.ConfirmDialogListener;
import app.sdk.bridge.NegativeClickListener;
import app.sdk.bridge.NoopClickListener;
import app.sdk.bridge.PositiveClickListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

/**
 * Permission dialogs shown on the top activity.
 */
public class DialogHelper {

    /** Explains why storage is needed; its buttons ask again or give up. */
    public static void showRationaleDialog(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Built on the current top activity, so one has to be in the foreground. Not cancelable:
        // back and outside taps can't close it, so shouldRequest is answered only through one of
        // the two button listeners.
        new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setTitle("权限申请")
                .setMessage("保存文件需要存储权限，是否允许？")
                .setPositiveButton("允许", new PositiveClickListener(shouldRequest))
                .setNegativeButton("拒绝", new NegativeClickListener(shouldRequest))
                .setCancelable(false)
                .show();
    }

    /** Storage was refused for good: offers the app's settings. */
    public static void showOpenAppSettingDialog() {
        // Also not cancelable. The dialog closes only through "go to settings" or "cancel".
        new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setTitle("权限申请")
                .setMessage("存储权限已被禁止，请到应用设置中开启。")
                .setPositiveButton("去设置", new ConfirmDialogListener())
                .setNegativeButton("取消", new NoopClickListener())
                .setCancelable(false)
                .show();
    }
}
