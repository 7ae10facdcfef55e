package app.sdk.bridge;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    /**
     * Reports a refusal, false, to the target. The target must also be a c.c.a.b.h, or the cast
     * throws.
     */
    public NegativeClickListener(c.c.a.b.i.b_2.a_2 sdk) { target = sdk; }

    public final c.c.a.b.i.b_2.a_2 target;

    @Override
    public void onClick(DialogInterface p1, int p2) {
        ((c.c.a.b.h) target).a(false);
    }
}
