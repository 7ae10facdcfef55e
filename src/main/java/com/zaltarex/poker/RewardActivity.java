package com.zaltarex.poker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Shows a loading toast for an ad. The type extra is read but never used.
 */
public final class RewardActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String type = getIntent().getStringExtra("type");

        this.adToast = Toast.makeText(this, "正在加载广告中......", Toast.LENGTH_LONG);
        adToast.show();

    }
    public Toast adToast;

}
