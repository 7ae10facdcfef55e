package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform, a social sign-in service that can't be had here:
 * {@link #showUser} reports the {@link #user} a run has put in, else a cancel.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public final String name;
    public boolean ssoDisabled;
    public HashMap<String, Object> user;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once; the real ShareSDK fetches the user and calls back later.
     */
    public void showUser(String account) {
        if (listener == null) return;
        if (user != null) listener.onComplete(this, ACTION_USER_INFOR, user);
        else listener.onCancel(this, ACTION_USER_INFOR);
    }
}
