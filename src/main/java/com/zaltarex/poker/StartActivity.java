/*
 * Splash activity that prepares the game files on a worker thread and then opens MainActivity.
 * onCreate keeps the screen on, saves the launch URI and runs run on a new thread. onSplashStop
 * sets a flag that run polls, so MainActivity opens only after both the file work and the splash
 * are done, and it receives the launch URI as intent data.
 */
package com.zaltarex.poker;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import app.sdk.bridge.ResourceUtils;

import com.xnt365vivo.GameSplashActivity;

import java.io.File;

public class StartActivity extends GameSplashActivity implements Runnable {

    public Uri launchUri;

    /**
     * Volatile because onSplashStop writes it on one thread while run reads it in its polling loop
     * on the worker thread.
     */
    public volatile boolean splashFinished = false;

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.launchUri = getIntent().getData();

        new Thread(this).start();
    }

    @Override
    public void onSplashStop() {
        splashFinished = true;
    }

    /**
     * 初始化游戏资源文件，并跳转到游戏Activity MainActivity
     */
    @Override
    public void run() {

        try {

            String gameDir = getFilesDir().toString() + "/games";

            // Extraction happens only while the games directory is missing. The zip is copied from
            // assets, unzipped into the game directory for the index URL, and then deleted.
            if (!new File(gameDir).exists()) {
                new File(gameDir).mkdirs();

                // 解压游戏压缩包
                String gameZip = gameDir + "/" + "games.zip";
                ResourceUtils.copyAssetDir(this, "games.zip", gameZip);
                File gameZipFile = new File(gameZip);
                ResourceUtils.unzip(gameZipFile, ResourceUtils.getGameDir(this, "https://host.example/index.html"));

                gameZipFile.delete();
            }


            String gameDir1 = ResourceUtils.getGameDir(this, "https://host.example/index.html");
            // Runs on every launch: both index.html files are removed from the game directory, and
            // their paths are built by plain string concatenation.
            new File(gameDir1 + "index.html").delete();
            new File(gameDir1 + "index.html#header").delete();

            while (!splashFinished) {
                SystemClock.sleep(100L);
            }
        } catch (Exception e) {
            // An exception also skips the splash wait. It is only printed, and control falls
            // through to open MainActivity at once.
            e.printStackTrace();
        }

        Intent intent = new Intent(this, MainActivity.class);
        //只需在 Intent 中包含原始 URI 即可深度链接到您的应用
        intent.setData(launchUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
