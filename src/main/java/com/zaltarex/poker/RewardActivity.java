/*
 * On creation, builds a long toast with a loading message, keeps it in the adToast field and shows
 * it; no layout is set.
 */
package com.zaltarex.poker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Shows a loading toast for an ad.
 */
public final class RewardActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.adToast = Toast.makeText(this, "正在加载广告中......", Toast.LENGTH_LONG);
        adToast.show();

    }
    public Toast adToast;

}
