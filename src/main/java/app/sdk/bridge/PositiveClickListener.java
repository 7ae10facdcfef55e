package app.sdk.bridge;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    /**
     * Reports acceptance, true, to the target, which asks again or gives up.
     */
    public PositiveClickListener(ShouldRequest shouldRequest) { target = shouldRequest; }

    public final ShouldRequest target;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.again(true);
    }
}
