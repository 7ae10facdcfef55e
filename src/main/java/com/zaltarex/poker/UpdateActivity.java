/*
 * Update screen. onCreate fills the version, a scrollable log and the buttons from UpdateConfig,
 * and the override v returns an anonymous object whose methods rewrite the update button's label.
 * Its methods a, b, c and e each set that label to the result of c.d.a.a.a_2.F on a string
 * resource id. Method a also shows a short toast, e appends a percent value, and d passes a fixed
 * message to c.d.a.a.a_2.T.
 */
package com.zaltarex.poker;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c.d.a.a.g.g;
import app.sdk.bridge.FinishOnClickListener;
import app.sdk.bridge.UpdateMarketClickListener;

import com.zaltarex.qp101.vivo.R;

public class UpdateActivity extends g {

    public TextView contentText, updateButton;
    public ImageView closeButton;
    public TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_type2);
        contentText = findViewById(R.id.tv_content);
        updateButton = findViewById(R.id.tv_update);
        closeButton = findViewById(R.id.iv_close);
        versionText = findViewById(R.id.tv_version);
        contentText.setText(UpdateConfig.updateLog);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        versionText.setText("v" + UpdateConfig.versionName);
        // For a forced update the close button is set to GONE, so the screen shows no close
        // control.
        closeButton.setVisibility(UpdateConfig.isForceUpdate() ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(new FinishOnClickListener(this));
        updateButton.setOnClickListener(new UpdateMarketClickListener(this));
    }

    @Override
    public c.d.a.a.c.a_2 v() {
        return new c.d.a.a.c.a_2() {
            @Override
            public void a(String filePath) {
                updateButton.setText(c.d.a.a.a_2.F(R.string.btn_update_now));
                Toast.makeText(UpdateActivity.this, c.d.a.a.a_2.F(R.string.apk_file_download_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void b() {
                updateButton.setText(c.d.a.a.a_2.F(R.string.downloading));
            }

            @Override
            public void c(String path) {
                updateButton.setText(c.d.a.a.a_2.F(R.string.btn_update_now));
            }

            @Override
            public void pause() {

            }

            @Override
            public void d() {
                c.d.a.a.a_2.T("下载失败后点击重试");
            }

            @Override
            public void e(int progress) {
                // The progress number is appended right after the text with no space, so 42 yields
                // that text followed by 42%.
                updateButton.setText(c.d.a.a.a_2.F(R.string.downloading) + progress + "%");
            }
        };
    }
}
