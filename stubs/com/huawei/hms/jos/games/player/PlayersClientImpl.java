// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

/**
 * Answers the signed-in account as a Player; fails with 7400 when nobody is signed in.
 */
public class PlayersClientImpl {
    /**
     * A status code for the next lookup to fail with, once, as when the network drops; 0 lets it run.
     */
    public static int nextFailure;

    public Task<Player> getCurrentPlayer() {
        int statusCode = nextFailure;
        nextFailure = 0;
        if (statusCode != 0) {
            return Task.failure(new ApiException(statusCode));
        }
        if (HuaweiIdAuthManager.signedIn == null) {
            return Task.failure(new ApiException(7400));
        }
        return Task.success(new Player(HuaweiIdAuthManager.signedIn.getAccount()));
    }

    public Task<Player> getGamePlayer() {
        return getCurrentPlayer();
    }
}
