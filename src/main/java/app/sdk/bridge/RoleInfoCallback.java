/*
 * Reports the player's role to the SDK. The JSON message supplies gameRoleName, gameRoleID and
 * is_create, every other GameRoleInfo field is a fixed value, and the result goes to
 * User.setGameRoleInfo with the is_create flag. Parse errors or missing keys send
 * onSetGameRoleInfo "onError" to JS.
 */
package app.sdk.bridge;

import com.zaltarex.poker.MainActivity;
import com.xnt365vivo.User;
import com.xnt365vivo.entity.GameRoleInfo;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

/**
 * Native interface callback that sets the game role info.
 */
public class RoleInfoCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public RoleInfoCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public void callback(String message) {

        // Read before the try block so the catch can still report errors.
        final JsBridge bridge = this.activity.bridge;
        try {
            JSONObject json = new JSONObject(message);
            GameRoleInfo roleInfo = new GameRoleInfo();
            // Server, balance, VIP level, user level, party name and creation time match the
            // values PaymentHandler sends with each quickpay order.
            roleInfo.setServerID("1");
            roleInfo.setServerName("服务器1");
            roleInfo.setGameRoleName(json.getString("gameRoleName"));
            roleInfo.setGameRoleID(json.getString("gameRoleID"));
            roleInfo.setGameBalance("5000");
            roleInfo.setVipLevel("0");
            roleInfo.setGameUserLevel("1");
            roleInfo.setPartyName("棋牌联盟");
            roleInfo.setRoleCreateTime("1600016000");
            roleInfo.setPartyId("1100");
            roleInfo.setGameRoleGender("男");
            roleInfo.setGameRolePower("38");
            roleInfo.setPartyRoleId("11");
            roleInfo.setPartyRoleName("帮主");
            roleInfo.setProfessionId("38");
            roleInfo.setProfession("法师");
            roleInfo.setFriendlist("无");

            // is_create must be a boolean or a "true"/"false" string, or getBoolean throws and the
            // error path runs.
            User.getInstance().setGameRoleInfo(this.activity, roleInfo, json.getBoolean("is_create"));
        } catch(Exception e) {
            e.printStackTrace();
            bridge.sendToJs("onSetGameRoleInfo", "onError");
        }
    }
}
