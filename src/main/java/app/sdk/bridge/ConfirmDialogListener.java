/*
 * Dialog listener that opens the app's system details settings, whichever button was pressed.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 点击后跳转到应用详情设置
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.launchAppDetailsSettings();
    }
}
