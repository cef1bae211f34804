/*
 * Keeps the application context in a static field for helpers that have no context of their own,
 * then initialises the channel SDK once per process.
 */
package com.ralvenor.huanling.application;

import android.app.Application;
import android.content.Context;

import com.ixlerex.tzchannellibrary.main.IXLEREX;

public class MyApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        IXLEREX.getInstance().sdkInit(this);
    }
}
