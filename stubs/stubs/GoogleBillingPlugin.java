// Stand-in for Google billing, the "google" pay platform; answers unpaid unless a test sets it.
package stubs;

import net.quarelio.sdk.core.IJellySDKPay;
import net.quarelio.sdk.core.JellySDKPlugin;
import net.quarelio.sdk.pay.PayCompleteData;
import net.quarelio.sdk.pay.PayData;

/**
 * Stand-in for Google billing, the "google" pay platform: the billing service is not rebuilt
 * here. A game registers it with JellySDK.registerPlugin before JellyPlayerActivity starts. It
 * answers unpaid; only a test's own call of setPaid(true) makes it pay.
 */
public class GoogleBillingPlugin extends JellySDKPlugin implements IJellySDKPay {
    private static boolean paid = false;

    public static void setPaid(boolean pay) {
        paid = pay;
    }

    @Override
    public void init() {
        sdkCore.getPayInterfaces().put("google", this);
    }

    @Override
    public void pay(PayData payData) {
        if (!paid) {
            sdkCore.sendPayResult(223, "google pay: not paid");
            return;
        }
        PayCompleteData data = new PayCompleteData();
        data.setItemID(payData.getItemID());
        data.setOrderID(payData.getBillNumber());
        sdkCore.sendPayResult(222, data);
    }
}
