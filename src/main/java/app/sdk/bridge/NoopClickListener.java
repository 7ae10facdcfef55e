/*
 * Dialog click listener whose onClick does nothing, so a button using it gets only the dialog's
 * default handling.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

public class NoopClickListener implements DialogInterface.OnClickListener {
    public NoopClickListener() {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
