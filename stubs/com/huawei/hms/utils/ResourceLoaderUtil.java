// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static Context context;

    public static void setmContext(Context context) {
        ResourceLoaderUtil.context = context;
    }
}
