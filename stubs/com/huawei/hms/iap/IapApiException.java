// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.Status;

public class IapApiException extends ApiException {
    public IapApiException(int statusCode) {
        super(statusCode);
    }

    public Status getStatus() {
        return new Status(null);
    }
}
