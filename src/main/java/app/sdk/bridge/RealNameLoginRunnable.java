/*
 * Reports an SDK login to the game script as a "sdkLogin" JSON message and adds real-name
 * verification results when the channel SDK supports function 105. If the function is unsupported
 * or the SDK call fails, the message carries realName false and age -1. On success it carries the
 * values the SDK returns. Every path builds the same fields from the stored user info and appends
 * new_appid for channel type 32.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.util.Log;

import com.zaltarex.poker.MainActivity;
import com.xnt365vivo.BaseCallBack;
import com.xnt365vivo.Extend;
import com.xnt365vivo.entity.UserInfo;

import org.json.JSONObject;

public class RealNameLoginRunnable implements Runnable {
    public final MainActivity mainActivity;
    public final Activity activity;
    public final UserInfo userInfo;

    public RealNameLoginRunnable(MainActivity mainActivity, Activity activity, UserInfo userInfo) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // 105: 实名认证功能
        if (!Extend.getInstance().isFunctionSupported(105))
        {
            // 当前渠道不支持实名认证功能
            String new_appid = "";
            int channelType = Extend.getInstance().getChannelType();

            // 渠道类型 32 需要附带 new_appid
            if(channelType == 32)
            {
                new_appid = ",\"new_appid\":1";
            }
            // Text fields go through JSONObject.quote, so quotes or backslashes in the token, uid
            // or name still yield valid JSON; the boolean and number are appended raw.
            String json = "{"+
                    "\"token\":"+JSONObject.quote(userInfo.getToken())+
                    ",\"uid\":"+JSONObject.quote(userInfo.getUID())+
                    ",\"UserName\":"+JSONObject.quote(userInfo.getUserName())+
                    ",\"product_code\":\""+"YOUR_PRODUCT_CODE"+"\""+
                    ",\"realName\":"+false+
                    ",\"age\":"+-1+
                    new_appid +
                    "}";

            Log.e("MainActivity", "实名认证失败:" + json);
            this.mainActivity.bridge.sendToJs("sdkLogin", json);
        }
        else {
            // The verification result arrives through a callback, so in this branch the login
            // message is sent from onFailed or onSuccess rather than from run itself.
            Extend.getInstance().callFunctionWithParamsCallBack(this.activity, 105, new BaseCallBack() {
                @Override
                public void onFailed(Object... objects) {
                    // Failure builds the same default payload as the unsupported case: realName
                    // false and age -1.
                    String new_appid = "";
                    int channelType = Extend.getInstance().getChannelType();

                    if (channelType == 32) {
                        new_appid = ",\"new_appid\":1";
                    }
                    String json = "{" +
                            "\"token\":" + JSONObject.quote(userInfo.getToken()) +
                            ",\"uid\":" + JSONObject.quote(userInfo.getUID()) +
                            ",\"UserName\":" + JSONObject.quote(userInfo.getUserName()) +
                            ",\"product_code\":\"" + "YOUR_PRODUCT_CODE" + "\"" +
                            ",\"realName\":" + false +
                            ",\"age\":" + -1 +
                            new_appid +
                            "}";

                    Log.e("MainActivity", "实名认证失败:" + json);
                    RealNameLoginRunnable.this.mainActivity.bridge.sendToJs("sdkLogin", json);
                }

                @Override
                public void onSuccess(Object... objects) {
                    // These defaults survive if the SDK passes no arguments or the keys are
                    // missing.
                    boolean realName = false;
                    int age = -1;

                    if (objects != null && objects.length > 0) {
                        JSONObject data = (JSONObject) objects[0];
                        try {
                            // Age is read before realName. If only realName is missing, the parsed
                            // age is kept and realName stays false; if age is missing, both stay
                            // at their defaults.
                            age = data.getInt("age");
                            realName = data.getBoolean("realName");
                        } catch (Exception e) {
                        }
                    }

                    String new_appid = "";
                    int channelType = Extend.getInstance().getChannelType();
                    if (channelType == 32) {
                        new_appid = ",\"new_appid\":1";
                    }

                    String json = "{" +
                            "\"token\":" + JSONObject.quote(userInfo.getToken()) +
                            ",\"uid\":" + JSONObject.quote(userInfo.getUID()) +
                            ",\"UserName\":" + JSONObject.quote(userInfo.getUserName()) +
                            ",\"product_code\":\"" + "YOUR_PRODUCT_CODE" + "\"" +
                            ",\"realName\":" + realName +
                            ",\"age\":" + age +
                            new_appid +
                            "}";

                    // For example, data {"age":20,"realName":true} produces
                    // ..."realName":true,"age":20 in the message, and ,"new_appid":1 follows only
                    // for channel type 32.
                    RealNameLoginRunnable.this.mainActivity.bridge.sendToJs("sdkLogin", json);
                }
            });
        }
    }
}
