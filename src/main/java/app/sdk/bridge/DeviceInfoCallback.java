/*
 * Answers a JS request for device information, ignoring the message: it sends onGetAppLoginType a
 * JSON string with the OS, the SDK channel type, or 9999 when that is zero or less, and a line
 * describing the app version, device model, Android release and screen size in pixels.
 */
package app.sdk.bridge;

import android.os.Build;

import com.blankj.utilcode.util.ScreenUtils;
import com.zaltarex.poker.MainActivity;
import com.xnt365vivo.Extend;

import org.egret.runtime.launcherInterface.INativePlayer;

public class DeviceInfoCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public DeviceInfoCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public void callback(String message) {
        int app_type = Extend.getInstance().getChannelType();
        if(app_type <= 0) app_type = 9999;

        String app_version = String.format("App %s channel %s %s Android %s %d x %d",
                "1.4.126",
                "vivo",
                Build.MODEL, Build.VERSION.RELEASE, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        String _info = String.format("{ \"os\":\"android\", \"quick\": \"%s\", \"channel\":%d, \"device\": \"%s\" }",
                "app", app_type, app_version);
        activity.bridge.sendToJs("onGetAppLoginType", _info);    //设备信息
    }
}
