/*
 * Payment outcome callbacks with a message; SDKPay.pay reports order-parsing and purchase-intent
 * errors through PayFail.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

public interface IPayListener {
    void PaySuccess(String message);

    void PayFail(String message);

    void PayCancel(String message);

    void CallCarrierPay(String message);
}
