package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK, a social sign-in and share service that can't be had here. */
public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
