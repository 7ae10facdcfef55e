package com.xnt365vivo.notifier;

import com.xnt365vivo.entity.UserInfo;

/** Stand-in for the channel SDK (sign-in and billing), which can't be had here. */
public interface LoginNotifier {
    void onSuccess(UserInfo info);

    void onFailed(String errMsg, String logMsg);

    void onCancel();
}
