/*
 * Handles the update button. If the channel's app store is installed, it opens the store's page
 * for this app; otherwise it starts the activity's built-in download. The store check scans the
 * names of every installed package.
 */
package app.sdk.bridge;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zaltarex.poker.UpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class UpdateMarketClickListener implements View.OnClickListener {
    public final UpdateActivity activity;

    public UpdateMarketClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The channel is fixed text; only the channel "app" would go straight to the built-in
        // download.
        String channel = "vivo".toLowerCase();
        if (!channel.equals("app")) {
            PackageManager pm = activity.getPackageManager();
            // Flag 0 asks for no extra package details, because only the package names are used.
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            ArrayList<String> packageNameList = new ArrayList<String>();
            if(packageInfos != null) {
                for(int i = 0; i < packageInfos.size(); i++) {
                    String packName = packageInfos.get(i).packageName;
                    packageNameList.add(packName);
                }
            }

            // If the store is not installed, control falls through to the built-in download at the
            // end.
            if (packageNameList.contains("com.vivo.market")) {
                try {
                    String appPackage = "com.example.cardgame.vivo";
                    String marketPackage = "com.vivo.market";
                    if (TextUtils.isEmpty(appPackage)) {
                        return;
                    }
                    // The market: URI is bound to the store package with setPackage, so the
                    // details page opens in that store rather than through an app chooser.
                    Uri uri = Uri.parse("market://details?id=" + appPackage);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (!TextUtils.isEmpty(marketPackage)) {
                        intent.setPackage(marketPackage);
                    }
                    // NEW_TASK starts the store in its own task instead of on top of the update
                    // screen's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here means a store launch that fails is only logged and does not fall
                // back to the built-in download.
                return;
            }
        }
        // 非应用商店渠道或未安装应用商店时走自带更新
        activity.downloadUpdate();
    }
}
