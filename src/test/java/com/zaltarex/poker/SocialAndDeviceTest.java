/*
 * Checks the answers the game gets for app info, device info, platform login and share. ShareSDK's
 * platform and one-key share are replaced by stubs. The platform stub reports a preset user as
 * success and a missing one as a cancel. The share stub completes when a platform is set and
 * cancels when none is. Each answer is read back by callback name and index, so the order of calls
 * in a test matters.
 */
package com.zaltarex.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;

public class SocialAndDeviceTest extends GameHost {

    @Test
    public void deviceInfoSendsVersionChannelModelAndTheRealScreenSize() throws Exception {
        // An IMEI is set on slot 0 before launch, so getAppInfo has one to report.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "860000000000001");
        launch(null);
        DisplayMetrics real = new DisplayMetrics();
        main.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // The device string joins the app version, channel, model and Android release with the
        // real display size, which getRealMetrics reports with the system bars included.
        String device = "App 1.4.126 channel vivo " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " " + real.widthPixels + " x " + real.heightPixels;

        // getAppInfo answers twice: the IMEI in onAppIMEIResult and the login type, quick web, in
        // onGetAppLoginType.
        engine.play("getAppInfo", "");
        JSONObject imei = new JSONObject(sent("onAppIMEIResult").get(0));
        assertEquals("860000000000001", imei.getString("imei1"));
        JSONObject app = new JSONObject(sent("onGetAppLoginType").get(0));
        assertEquals("web", app.getString("quick"));
        assertEquals(device, app.getString("device"));

        // getDeviceInfo answers through the same callback name, but with quick app and a numeric
        // channel of 9999.
        engine.play("getDeviceInfo", "");
        JSONObject info = new JSONObject(sent("onGetAppLoginType").get(1));
        assertEquals("app", info.getString("quick"));
        assertEquals(9999, info.getInt("channel"));
        assertEquals(device, info.getString("device"));
    }

    @Test
    public void platformLoginSendsTheUserOrTheCancelAndAnUnknownNameNothing() throws Exception {
        launch(null);
        HashMap<String, Object> user = new HashMap<>();
        user.put("nickname", "小明");
        ShareSDK.getPlatform(Wechat.NAME).user = user;
        // A null user makes the stub's showUser report a cancel.
        ShareSDK.getPlatform(QQ.NAME).user = null;

        engine.play("login", "wechat");
        JSONObject wechat = new JSONObject(sent("onAppLoginResult").get(0));
        assertEquals("wechat", wechat.getString("platform"));
        assertEquals("onSuccess", wechat.getString("result"));
        assertEquals("小明", wechat.getJSONObject("user").getString("nickname"));
        engine.play("login", "wx");
        // wx also gets onSuccess, reaching the Wechat platform with its preset user.
        assertEquals("onSuccess", new JSONObject(sent("onAppLoginResult").get(1)).getString("result"));
        engine.play("login", "qq");
        assertEquals("{\"platform\":\"qq\",\"result\":\"onCancel\"}", sent("onAppLoginResult").get(2));
        engine.play("login", "weibo");
        // An unknown platform name sends no answer, so the count stays at 3.
        assertEquals(3, sent("onAppLoginResult").size());
    }

    @Test
    public void shareSendsTheResultToTheGame() {
        launch(null);
        engine.play("share", "{\"platform\":\"Wechat\",\"title\":\"来玩\",\"title_url\":\"https://host.example\",\"text\":\"一起\","
                + "\"image_path\":\"/sdcard/a.png\",\"url\":\"https://host.example/r\"}");
        // With a platform set, the stub share completes and the answer repeats the platform name.
        assertEquals("{\"platform\":\"Wechat\",\"result\":\"onSuccess\"}", sent("onAppShareResult").get(0));
        engine.play("share", "{\"title\":\"来玩\",\"title_url\":\"u\",\"text\":\"一起\",\"image_url\":\"https://host.example/a.png\",\"url\":\"u\"}");
        // Without a platform the stub cancels, and the game still gets an answer.
        assertTrue(sent("onAppShareResult").get(1).contains("\"result\":\"onCancel\""));
        engine.play("share", "{\"platform\":\"QQ\"}");
        // A share call that carries only a platform sends no answer at all, so the count stays at
        // 2.
        assertEquals(2, sent("onAppShareResult").size());
    }
}
