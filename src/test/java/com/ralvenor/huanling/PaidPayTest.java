/*
 * Runs a paid purchase end to end. After sign-in and payment, the purchase data reaches goodsIssue
 * and is POSTed to the developerPayload URL, and the owned purchase is consumed.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.iap.IapClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaidPayTest {
    @Test
    public void paidPurchaseIsDeliveredThenConsumed() throws Exception {
        IapClient.paid = true;
        AppHarness app = new AppHarness();
        app.launch();
        app.signIn(AppHarness.account());
        app.pay("/pay/notify");
        // The one owned purchase's data, checked to be for gem1.
        String data = IapClient.owned.values().iterator().next();
        assertEquals("gem1", new JSONObject(data).getString("productId"));
        String delivered = app.calls.get(app.calls.size() - 1);
        assertTrue(delivered.startsWith("goodsIssue[huawei, " + data + ", "));
        AppHarness.waitFor(IapClient.owned::isEmpty);
        // The sign is the last argument of the recorded goodsIssue call.
        String sign = delivered.substring(delivered.lastIndexOf(", ") + 2, delivered.length() - 1);
        // The delivery body is JSON with the purchase data and that sign.
        assertTrue(app.requests.contains("POST /pay/notify " + new JSONObject().put("data", new JSONObject(data)).put("sign", sign)));
    }
}
