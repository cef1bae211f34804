package com.ralvenor.huanling.application;

/**
 * The app's settings on the game server. Both ids are numeric strings.
 */
public class Constants {
    public static final String APP_ID = "1001";
    public static final String CHANNEL_ID = "1";
}
