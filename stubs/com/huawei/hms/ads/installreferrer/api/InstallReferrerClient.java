// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;

public class InstallReferrerClient {
    /**
     * The install referrer that the store recorded, or null when the install has none.
     */
    public static String installReferrer;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(installReferrer != null
                ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
    }

    /**
     * Nothing is bound in this stand-in, so there is nothing to release.
     */
    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException, IOException {
        return new ReferrerDetails(installReferrer);
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }
}
