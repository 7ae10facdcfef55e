package app.sdk.bridge;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    /**
     * Reports a refusal, false, to the target, which asks again or gives up.
     */
    public NegativeClickListener(ShouldRequest shouldRequest) { target = shouldRequest; }

    public final ShouldRequest target;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.again(false);
    }
}
