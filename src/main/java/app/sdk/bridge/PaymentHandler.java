/*
 * Turns a JSON payment request from JS into SDK order and role objects and starts the payment
 * through the Payment singleton. Only pointType "quickpay", in any case, does anything; other
 * types are ignored. Role fields other than name and ID are fixed values. Failures in parsing, or
 * missing keys, are reported to JS as onAppPayResult "onError", while the payment outcome itself
 * comes from the SDK.
 */
package app.sdk.bridge;

import android.app.Activity;

import com.xnt365vivo.Payment;
import com.xnt365vivo.entity.GameRoleInfo;
import com.xnt365vivo.entity.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

// ======================  支付处理 ======================
public class PaymentHandler {

    /**
     * Holder idiom: INSTANCE is built when Holder is first accessed, and class initialization
     * makes that happen once.
     */
    public static class Holder {
        public final static PaymentHandler INSTANCE = new PaymentHandler();
    }

    public void pay(JsBridge bridge, final Activity activity, String pointType, String info) {
        try {
            // Required keys are gameRoleName, gameRoleID, goodsName, count, amount, goodsID,
            // goodsDesc, price and extrasParams; a missing one throws and ends in the catch.
            JSONObject json = new JSONObject(info);

            switch(pointType.toLowerCase()) {
                case "quickpay": {
                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID("1");
                    roleInfo.setServerName("服务器1");
                    roleInfo.setGameRoleName(json.getString("gameRoleName"));
                    roleInfo.setGameRoleID(json.getString("gameRoleID"));
                    roleInfo.setGameUserLevel("1");
                    roleInfo.setVipLevel("0");
                    roleInfo.setGameBalance("5000");
                    roleInfo.setPartyName("棋牌联盟");
                    roleInfo.setRoleCreateTime("1600016000");

                    OrderInfo orderInfo = new OrderInfo();
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                    // The order ID is "qp", then a 14-digit local timestamp, then a number from
                    // 100000 to 999999. For example, Math.random() of 0.5 gives 450000 + 100000 =
                    // 550000.
                    orderInfo.setCpOrderID("qp" + timeStamp + (int) (Math.random() * 900000D + 100000D));
                    orderInfo.setGoodsName(json.getString("goodsName"));
                    orderInfo.setCount(json.getInt("count"));
                    orderInfo.setAmount(json.getDouble("amount"));
                    orderInfo.setGoodsID(json.getString("goodsID"));
                    orderInfo.setGoodsDesc(json.getString("goodsDesc"));
                    orderInfo.setPrice(json.getDouble("price"));
                    orderInfo.setExtrasParams(json.getString("extrasParams"));

                    Payment.getInstance().pay(activity, orderInfo, roleInfo);
                }
                break;
            }
        } catch(Exception e) {
            e.printStackTrace();
            bridge.sendToJs("onAppPayResult", "onError");
        }
    }
}
