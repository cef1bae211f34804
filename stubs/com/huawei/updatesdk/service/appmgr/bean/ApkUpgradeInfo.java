// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
