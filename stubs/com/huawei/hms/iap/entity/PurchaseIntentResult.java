// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.iap.entity;

import com.huawei.hms.common.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
