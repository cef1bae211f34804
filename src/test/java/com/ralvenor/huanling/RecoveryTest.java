/*
 * Checks that a paid purchase whose delivery POST was rejected stays owned and is delivered again,
 * with the same body, at the next sign-in.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    @Test
    public void purchaseWhoseDeliveryFailedIsDeliveredAgainAtTheNextSignIn() throws Exception {
        IapClient.paid = true;
        AppHarness app = new AppHarness();
        app.replies.put("/pay/notify", "{\"status\":500,\"msg\":\"busy\"}");
        app.launch();
        // The sign-in screen is left unanswered until after the failed delivery.
        Intent signIn = app.screen(8888);
        app.pay("/pay/notify");
        // The config request plus the rejected delivery.
        AppHarness.waitFor(() -> app.requests.size() == 2);
        // From now on the delivery path gets the default status-200 reply.
        app.replies.remove("/pay/notify");
        assertEquals(1, IapClient.owned.size());
        shadowOf(app.activity).receiveResult(signIn, Activity.RESULT_OK, AppHarness.account());
        AppHarness.waitFor(IapClient.owned::isEmpty);
        assertEquals(app.requests.get(1), app.requests.get(2));
    }
}
