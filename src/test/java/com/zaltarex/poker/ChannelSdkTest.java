/*
 * Runs the game's channel calls (login, logout, pay, role info) and the back key against the
 * launched app. The User, Extend, Payment and Platform singletons are set per test after GameHost
 * resets them. It checks what reaches the game through sent(), the toast, the log and the dialogs.
 */
package com.zaltarex.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.xnt365vivo.Extend;
import com.xnt365vivo.Payment;
import com.xnt365vivo.Platform;
import com.xnt365vivo.User;
import com.xnt365vivo.entity.OrderInfo;
import com.xnt365vivo.entity.UserInfo;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class ChannelSdkTest extends GameHost {
    /**
     * A complete order; a later quickpay without the goods fields shows how an incomplete one is
     * handled.
     */
    private static final String ORDER = "{\"gameRoleName\":\"阿飞\",\"gameRoleID\":\"r1\",\"goodsName\":\"钻石\",\"count\":1,"
            + "\"amount\":6,\"goodsID\":\"g1\",\"goodsDesc\":\"60钻石\",\"price\":6,\"extrasParams\":\"x\"}";

    private static UserInfo user(String uid, String token) {
        UserInfo info = new UserInfo();
        info.setUID(uid);
        info.setToken(token);
        info.setUserName("name-" + uid);
        return info;
    }

    @Test
    public void loginSendsTheAccountWithTheRealNameResult() throws Exception {
        launch(null);
        User.getInstance().account = user("u1", "t1");
        Extend.getInstance().channelType = 32;
        Extend.getInstance().realNameSupported = true;
        Extend.getInstance().realNameResult = new JSONObject("{\"realName\":true,\"age\":20}");
        // The argument quicksdk picks this login; the reply arrives as sdkLogin JSON once the main
        // looper has run.
        engine.play("login", "quicksdk");
        idle(10);
        JSONObject login = new JSONObject(sent("sdkLogin").get(0));
        assertEquals("t1", login.getString("token"));
        assertEquals("u1", login.getString("uid"));
        assertEquals("name-u1", login.getString("UserName"));
        assertTrue(login.getBoolean("realName"));
        assertEquals(20, login.getInt("age"));
        // new_appid appears with channel type 32; at the default 0 it is absent, as the next test
        // shows.
        assertEquals(1, login.getInt("new_appid"));
    }

    @Test
    public void loginWithoutRealNameOrWithoutAnAccount() throws Exception {
        launch(null);
        User.getInstance().account = user("u2", "t2");
        // The mixed-case name also logs in before real name is supported; the second login has
        // support but no result.
        engine.play("login", "QuickSDK");
        Extend.getInstance().realNameSupported = true;
        engine.play("login", "quicksdk");
        idle(10);
        for (String json : sent("sdkLogin")) {
            JSONObject login = new JSONObject(json);
            assertEquals("t2", login.getString("token"));
            assertFalse(login.getBoolean("realName"));
            // Without a real-name result, realName is false and age is -1.
            assertEquals(-1, login.getInt("age"));
            assertFalse(login.has("new_appid"));
        }
        assertEquals(2, sent("sdkLogin").size());

        User.getInstance().account = null;
        engine.play("login", "quicksdk");
        // With no account only a toast appears, and no sdkLogin is sent.
        assertEquals("登陆失败：没有可登录的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sent("sdkLogin").size());
    }

    @Test
    public void switchSendsLogoutThenLoginAndLogoutsSendLogout() throws Exception {
        launch(null);
        User.getInstance().switchAccount(user("u3", "t3"));
        // A switch sends the logout first, then the new account's login, and nothing else.
        assertEquals("sdkLogout onSuccess", INativePlayer.sent.get(0));
        assertEquals("t3", new JSONObject(sent("sdkLogin").get(0)).getString("token"));
        assertEquals(2, INativePlayer.sent.size());

        INativePlayer.sent.clear();
        engine.play("logout", "");
        assertEquals(Collections.singletonList("sdkLogout onSuccess"), INativePlayer.sent);
        engine.play("logoutAndReset", "");
        idle(10);
        // logoutAndReset starts the game a second time and sends its own logout after the one from
        // logout.
        assertEquals(2, engine.starts);
        assertEquals(Arrays.asList("onSuccess", "onSuccess"), sent("sdkLogout"));
    }

    @Test
    public void backShowsAnExitDialogWhoseCancelKeepsTheGame() {
        launch(null);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // By default the app's own exit dialog appears; its negative button leaves the activity
        // running.
        AlertDialog own = (AlertDialog) ShadowDialog.getLatestDialog();
        own.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(main.isFinishing());

        Platform.getInstance().showExitDialog = true;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With showExitDialog set, a different dialog appears; negative keeps the game, and
        // positive on the next back finishes the activity.
        AlertDialog sdk = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sdk != own && sdk.isShowing());
        sdk.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(main.isFinishing());
    }

    @Test
    public void quickpayBuildsTheOrderAndOnlyItPays() {
        launch(null);
        engine.play("quickpay", ORDER);
        OrderInfo order = Payment.getInstance().order;
        // The order ID is qp, then 14 digits, then a six-digit number with no leading zero.
        assertTrue(order.getCpOrderID().matches("qp\\d{14}[1-9]\\d{5}"));
        assertEquals("钻石", order.getGoodsName());
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals("r1", Payment.getInstance().roleInfo.getGameRoleID());
        // With Payment.paid reset to false by GameHost, the failure is logged with the order ID
        // and 未支付.
        assertTrue(logged("MainActivity", "支付失败:pay failed,cpOrderID:" + order.getCpOrderID() + ",message:未支付"));

        engine.play("alipay", ORDER);
        engine.play("wxpay", ORDER);
        // alipay and wxpay neither replace the order nor send a pay result.
        assertSame(order, Payment.getInstance().order);
        assertTrue(sent("onAppPayResult").isEmpty());
        // With the goods fields missing, the earlier order stays and the game gets a single
        // onError.
        engine.play("quickpay", "{\"gameRoleName\":\"阿飞\",\"gameRoleID\":\"r1\"}");
        assertSame(order, Payment.getInstance().order);
        assertEquals(Collections.singletonList("onError"), sent("onAppPayResult"));
    }

    @Test
    public void setRoleInfoHandsTheRoleToTheSdkAndBadJsonSendsOnError() {
        launch(null);
        engine.play("setRoleInfo", "{\"gameRoleName\":\"阿飞\",\"gameRoleID\":\"r9\",\"is_create\":true}");
        assertEquals("r9", User.getInstance().roleInfo.getGameRoleID());
        assertEquals("阿飞", User.getInstance().roleInfo.getGameRoleName());
        assertTrue(sent("onSetGameRoleInfo").isEmpty());
        // Without is_create the role is not replaced and onSetGameRoleInfo gets onError; the valid
        // call before it sent nothing.
        engine.play("setRoleInfo", "{\"gameRoleName\":\"阿飞\",\"gameRoleID\":\"r10\"}");
        assertEquals("r9", User.getInstance().roleInfo.getGameRoleID());
        assertEquals(Collections.singletonList("onError"), sent("onSetGameRoleInfo"));
    }
}
