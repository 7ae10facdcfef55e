package com.xnt365vivo;

import android.app.Activity;

import com.xnt365vivo.entity.GameRoleInfo;
import com.xnt365vivo.entity.OrderInfo;
import com.xnt365vivo.notifier.PayNotifier;

/**
 * Stand-in for the channel SDK's billing, which can't be had here: every order is answered unpaid
 * ({@code onFailed} with its cpOrderID) unless a test itself sets {@link #paid}.
 */
public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public boolean paid = false;
    public OrderInfo order;
    public GameRoleInfo roleInfo;

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        Sdk.log("pay " + order.getCpOrderID());
        this.order = order;
        this.roleInfo = roleInfo;
        PayNotifier notifier = Platform.getInstance().payNotifier;
        if (notifier == null) return;
        if (paid) notifier.onSuccess("sdk-" + order.getCpOrderID(), order.getCpOrderID(), order.getExtrasParams());
        else notifier.onFailed(order.getCpOrderID(), "未支付", "unpaid");
    }
}
