package com.xnt365vivo;

/** Stand-in for the channel SDK (sign-in and billing), which can't be had here. */
public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
