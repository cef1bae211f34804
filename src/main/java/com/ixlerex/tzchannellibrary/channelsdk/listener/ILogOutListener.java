/*
 * Declares a single no-argument callback for a logout event.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

public interface ILogOutListener {
    void LogOutListener();
}
