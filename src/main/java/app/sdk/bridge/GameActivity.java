package app.sdk.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mob.MobSDK;
import com.zaltarex.qp101.vivo.R;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Hosts the game: starts the Egret runtime on gamePath, registers the app's interfaces for the
 * game's calls, and covers the game with a launch image until the game reports that it runs.
 */
public class GameActivity extends Activity {
    /**
     * IMEI JSON last sent to the game. Stays empty until AppInfoCallback builds it.
     */
    public static String imeiInfo = "";
    /** Games started and not yet running; the launch image goes when it reaches zero. */
    public static int pendingStarts = 0;

    /**
     * Both onCreate and reload start the engine on this path.
     */
    public final String gamePath = "https://host.example/index.html";
    /** The bridge to the game script. */
    public JsBridge bridge;
    public INativePlayer nativePlayer;
    public AudioPlayer audioPlayer;
    public ImageView launchImage;
    public String imei1, imei2, meid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativePlayer = new INativePlayer(this);
        bridge = new JsBridge(nativePlayer);
        audioPlayer = new AudioPlayer(this);
        // Set before the interfaces are registered, so a login or share result always has a bridge
        // to go to.
        ShareManager.Holder.INSTANCE.jsBridge = bridge;
        MobSDK.init(this);

        // All interfaces are registered before initialize, so the game's first calls already find
        // them.
        nativePlayer.setExternalInterface("@onState", new RunningStateCallback(this));
        nativePlayer.setExternalInterface("@onError", new RetryDialogCallback(this));
        nativePlayer.setExternalInterface("@onJSError", new ErrorLogCallback(this));
        nativePlayer.setExternalInterface("quickpay", new QuickpayCallback(this));
        nativePlayer.setExternalInterface("alipay", new AlipayCallback(this));
        nativePlayer.setExternalInterface("wxpay", new WxpayCallback(this));
        nativePlayer.setExternalInterface("playSound", new AudioClipPlayCallback(this));
        nativePlayer.setExternalInterface("playMusic", new LoopMusicCallback(this));
        nativePlayer.setExternalInterface("stopSound", new StopSoundCallback(this));
        nativePlayer.setExternalInterface("getAppInfo", new AppInfoCallback(this));
        nativePlayer.setExternalInterface("reload", new ReloadCallback(this));
        nativePlayer.setExternalInterface("saveFile", new SaveFileCallback(this));
        nativePlayer.setExternalInterface("share", new ShareCallback(this));

        // The engine's root view becomes the content, so the launch image can be layered inside
        // it.
        setContentView(nativePlayer.rootView);
        launchImage = new ImageView(this);
        launchImage.setImageResource(R.drawable.launch_image);
        launchImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after the engine's views, so it is drawn on top and covers the whole screen.
        nativePlayer.rootView.addView(launchImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Exactly one start is pending: the one that initialize begins just below.
        pendingStarts = 1;
        nativePlayer.initialize(gamePath);

        // A null result means the launch carried no link parameters, and then nothing is sent.
        String linkParams = ResourceUtils.getLinkParams(getIntent().getData());
        if (linkParams != null) bridge.sendToJs("onAppLinkParams", linkParams);

        // Request code 0. The IMEIs are read in onResume, not in a result callback.
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The IMEIs are read once READ_PHONE_STATE is granted; the activity resumes after the request.
        if (imei1 == null && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getImei and getMeid can still throw SecurityException. The values read so far are
            // kept, and a later resume tries again only while imei1 is null.
            try {
                imei1 = tm.getImei(0);
                imei2 = tm.getImei(1);
                meid = tm.getMeid();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /** Restarts the game in the engine. */
    public void reload() {
        // The running game is exited before the same path is started again.
        nativePlayer.exitGame();
        nativePlayer.initialize(gamePath);
    }
}
