/*
 * Checks that the ad-data lookup reports the device's advertising id as oaid and the install
 * referrer as ad_tag.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IAdInfoListener;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {
    @Test
    public void adDataCarriesTheInstallsIdAndReferrer() throws Exception {
        // Becomes the ad_tag value expected below.
        InstallReferrerClient.installReferrer = "campaign7";
        AppHarness app = new AppHarness();
        app.launch();
        String oaid = AdvertisingIdClient.getAdvertisingIdInfo(app.activity).getId();
        // Two rounds: the second call must report the same values as the first.
        for (int call = 0; call < 2; call++) {
            final AtomicReference<JSONObject> adInfo = new AtomicReference<>();
            IXLEREX.getInstance().getAdData(app.activity, new IAdInfoListener() {
                @Override
                public void adInfo(JSONObject jobj) {
                    adInfo.set(jobj);
                }
            });
            // The listener may fire later, so the main looper is idled until it has.
            AppHarness.waitFor(() -> adInfo.get() != null);
            // Exact string match: only these two keys, in this order.
            assertEquals("{\"oaid\":\"" + oaid + "\",\"ad_tag\":\"campaign7\"}", adInfo.get().toString());
        }
    }
}
