// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /**
     * The store's newer version of the app, or null when the app is up to date.
     */
    public static ApkUpgradeInfo newerVersion;
    /**
     * The version that the update dialog was last asked to show.
     */
    public static ApkUpgradeInfo shownUpdate;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (newerVersion != null) {
            intent.putExtra("updatesdk_update_info", newerVersion);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        shownUpdate = info;
    }
}
