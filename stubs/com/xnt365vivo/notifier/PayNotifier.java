package com.xnt365vivo.notifier;

/** Stand-in for the channel SDK (sign-in and billing), which can't be had here. */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extraInfo);

    void onFailed(String cpOrderID, String errMsg, String logMsg);

    void onCancel(String cpOrderID);
}
