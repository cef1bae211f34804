/*
 * Hands the Application to Huawei Mobile Services; any exception is logged under tag "TZ" rather
 * than propagated.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Application;
import android.util.Log;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class SDKInit {
    public static void sdkInit(Application a) {
        try {
            HuaweiMobileServicesUtil.setApplication(a);
        } catch (Exception e) {
            Log.i("TZ",e.getMessage());
        }
    }
}
