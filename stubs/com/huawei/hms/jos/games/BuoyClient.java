// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.jos.games;

/**
 * The float window over the game.
 */
public class BuoyClient {
    public static boolean floatWindowShown;

    public void showFloatWindow() {
        floatWindowShown = true;
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
    }
}
