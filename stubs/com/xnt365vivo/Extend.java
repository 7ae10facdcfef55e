package com.xnt365vivo;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's extensions, which can't be had here. The channel type and the
 * real-name function (105) answer what a run has set: channel 0, real name unsupported, by default.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int channelType = 0;
    public boolean realNameSupported = false;
    /** The real-name check's result ({"realName":…, "age":…}); null makes the check fail. */
    public JSONObject realNameResult;

    public int getChannelType() {
        return channelType;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == 105 && realNameSupported;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        Sdk.log("callFunction " + functionType);
        if (isFunctionSupported(functionType) && realNameResult != null) callBack.onSuccess(realNameResult);
        else callBack.onFailed("real name check failed");
    }
}
