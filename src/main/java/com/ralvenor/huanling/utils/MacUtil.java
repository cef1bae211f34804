/*
 * Reads the MAC address from the Wi-Fi service's current connection info, going through the
 * application context whatever context is passed.
 */
package com.ralvenor.huanling.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MacUtil {
    /**
     * The Wi-Fi MAC address of the current connection.
     */
    public static String getMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
