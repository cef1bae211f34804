// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static Application application;

    public static void setApplication(Application application) {
        HuaweiMobileServicesUtil.application = application;
    }
}
