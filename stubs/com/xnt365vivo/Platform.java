package com.xnt365vivo;

import com.xnt365vivo.notifier.ExitNotifier;
import com.xnt365vivo.notifier.InitNotifier;
import com.xnt365vivo.notifier.LoginNotifier;
import com.xnt365vivo.notifier.LogoutNotifier;
import com.xnt365vivo.notifier.PayNotifier;
import com.xnt365vivo.notifier.SwitchAccountNotifier;

/** Stand-in for the channel SDK (sign-in and billing), which can't be had here. */
public class Platform {
    private static final Platform instance = new Platform();

    public static Platform getInstance() {
        return instance;
    }

    public boolean landScape;
    /** Whether the SDK shows its own exit dialog; a run may set it. */
    public boolean showExitDialog = false;
    public InitNotifier initNotifier;
    public LoginNotifier loginNotifier;
    public LogoutNotifier logoutNotifier;
    public SwitchAccountNotifier switchAccountNotifier;
    public PayNotifier payNotifier;
    public ExitNotifier exitNotifier;

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }
}
