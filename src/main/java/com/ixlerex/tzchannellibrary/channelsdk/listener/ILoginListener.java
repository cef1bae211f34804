/*
 * Login outcome callbacks: ids and message, or message and reason code.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

public interface ILoginListener {
    void LoginSuccess(String playerId, String openId, String message);

    void LoginFail(String message, int reason);
}
