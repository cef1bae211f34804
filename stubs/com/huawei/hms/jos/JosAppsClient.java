// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {
    /**
     * A status code for the next init to fail with, once; 0 lets it succeed.
     */
    public static int nextInitFailure;

    public Task<Void> init(AppParams params) {
        int statusCode = nextInitFailure;
        nextInitFailure = 0;
        return statusCode == 0 ? Task.<Void>success(null) : Task.<Void>failure(new ApiException(statusCode));
    }
}
