/*
 * Click listener that finishes the update activity it was built with, whichever view was clicked.
 */
package app.sdk.bridge;

import android.view.View;

import com.zaltarex.poker.UpdateActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final UpdateActivity activity;

    public FinishOnClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
