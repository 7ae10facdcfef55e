package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's one-key share, a share service that can't be had here: {@link #show}
 * completes with what it was given when a platform was set, and cancels when none was.
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) { this.platform = platform; }

    public void setTitle(String title) { params.put("title", title); }

    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }

    public void setText(String text) { params.put("text", text); }

    public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }

    public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }

    public void setUrl(String url) { params.put("url", url); }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(Context context) {
        if (callback == null) return;
        if (platform == null) callback.onCancel(null, Platform.ACTION_SHARE);
        else callback.onComplete(ShareSDK.getPlatform(platform), Platform.ACTION_SHARE, params);
    }
}
