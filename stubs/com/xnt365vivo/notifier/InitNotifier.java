package com.xnt365vivo.notifier;

/** Stand-in for the channel SDK (sign-in and billing), which can't be had here. */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String errMsg, String logMsg);
}
