// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    /**
     * The sign-in screen. Its result carries the account in its extras (see HuaweiIdAuthManager).
     */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
