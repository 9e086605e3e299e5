/*
 * Single entry point for starting a payment described by a PayData object.
 */
package net.quarelio.sdk.core;

import net.quarelio.sdk.pay.PayData;

/**
 * 支付
 */
public interface IJellySDKPay {

    void pay(PayData payData);
}
