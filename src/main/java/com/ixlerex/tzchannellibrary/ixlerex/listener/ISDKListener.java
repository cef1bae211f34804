package com.ixlerex.tzchannellibrary.ixlerex.listener;

/**
 * The game's side of the channel SDK: IXLEREX reports every result here.
 */
public interface ISDKListener {
    void goodsIssue(String platform, String playData, String sign);

    void exitanCancel();

    void PaySuccess(String message);

    void LoginSuccess(String playerId, String openId, String message);

    void ReLoginSuccess(String playerId, String openId);

    void PayFail(String message, int reason);

    void PayCancel();

    void LoginFail(String message, int reason);

    void CallCarrierPay();

    void exit();
}
