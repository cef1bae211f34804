package com.ralvenor.huanling;

import static org.junit.Assert.assertSame;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Its own JVM: a sign-in starts AdInfo's once-only lookup (MainActivityTest covers the store without a newer version).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Test
    public void signInShowsTheStoresNewerVersion() throws Exception {
        AppUpdateClient.newerVersion = new ApkUpgradeInfo();
        AppHarness app = new AppHarness();
        app.launch();
        app.signIn(AppHarness.account());
        assertSame(AppUpdateClient.newerVersion, AppUpdateClient.shownUpdate);
    }
}
