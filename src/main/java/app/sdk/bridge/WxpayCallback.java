/*
 * Forwards the game script's payment request string unchanged to the shared payment handler,
 * tagged with this callback's payment method name.
 */
package app.sdk.bridge;

import org.egret.runtime.launcherInterface.INativePlayer;

public class WxpayCallback implements INativePlayer.INativeInterface {
    public final GameActivity game;

    public WxpayCallback(GameActivity game) {
        this.game = game;
    }

    @Override
    public void callback(String s) {
        PaymentHandler.Holder.INSTANCE.pay(game.bridge, game, "wxpay", s);
    }
}
