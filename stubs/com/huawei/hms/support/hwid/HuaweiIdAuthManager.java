// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthManager {
    /**
     * The signed-in account, or null.
     */
    public static AuthHuaweiId signedIn;

    public static HuaweiIdAuthManager getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthManager();
    }

    /**
     * The sign-in screen's result: an account in its extras signs it in; without one the task
     * fails with the extra statusCode.
     */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent intent) {
        if (!intent.hasExtra("playerId")) {
            return Task.failure(new ApiException(intent.getIntExtra("statusCode", 0)));
        }
        signedIn = new AuthHuaweiId(intent.getExtras());
        return Task.success(signedIn);
    }

    public Task<Void> signOut() {
        signedIn = null;
        return Task.success(null);
    }
}
