package com.xnt365vivo;

import android.app.Activity;

import com.xnt365vivo.entity.GameRoleInfo;
import com.xnt365vivo.entity.UserInfo;
import com.xnt365vivo.notifier.LoginNotifier;
import com.xnt365vivo.notifier.LogoutNotifier;
import com.xnt365vivo.notifier.SwitchAccountNotifier;

/**
 * Stand-in for the channel SDK (sign-in and billing), which can't be had here. Login reports the
 * {@link #account} a run has put in, else a failure; {@link #switchAccount} plays the SDK's own
 * account switch.
 */
public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public UserInfo account;
    public GameRoleInfo roleInfo;

    public void login(Activity activity) {
        Sdk.log("login");
        LoginNotifier notifier = Platform.getInstance().loginNotifier;
        if (notifier == null) return;
        if (account != null) notifier.onSuccess(account);
        else notifier.onFailed("没有可登录的账号", "no account");
    }

    public void switchAccount(UserInfo info) {
        Sdk.log("switchAccount");
        account = info;
        SwitchAccountNotifier notifier = Platform.getInstance().switchAccountNotifier;
        if (notifier != null) notifier.onSuccess(info);
    }

    public void logout(Activity activity) {
        Sdk.log("logout");
        LogoutNotifier notifier = Platform.getInstance().logoutNotifier;
        if (notifier != null) notifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Sdk.log("setGameRoleInfo " + roleInfo.getGameRoleID() + " " + isCreate);
        this.roleInfo = roleInfo;
    }
}
