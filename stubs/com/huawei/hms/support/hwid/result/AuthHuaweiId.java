// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.support.hwid.result;

import android.os.Bundle;

/**
 * A signed-in account: playerId, openId, displayName, level (int), playerSign and signTs.
 */
public class AuthHuaweiId {
    private final Bundle account;

    public AuthHuaweiId(Bundle account) {
        this.account = account;
    }

    public Bundle getAccount() {
        return account;
    }
}
