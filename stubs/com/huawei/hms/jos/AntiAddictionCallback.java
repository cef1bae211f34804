// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
