/*
 * Reads the ANDROID_ID secure setting through MyApplication's stored context, so
 * MyApplication.onCreate must have run, and the device model.
 */
package com.ralvenor.huanling.utils;

import android.os.Build;
import android.provider.Settings;

import com.ralvenor.huanling.application.MyApplication;

public class SystemUtil {
    public static String getAndroidAppID() {
        return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
