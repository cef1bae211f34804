/*
 * Checks two payment failures: an unpaid purchase ends in PayCancel with nothing owned, and an
 * order string that is not JSON ends in PayFail.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertTrue;

import com.huawei.hms.iap.IapClient;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Test
    public void unpaidPurchaseIsCancelledAndAnOrderThatIsNotJsonFails() throws Exception {
        AppHarness app = new AppHarness();
        app.launch();
        app.signIn(AppHarness.account());
        app.pay("/pay/notify");
        assertTrue(app.calls.contains("PayCancel[]"));
        assertTrue(IapClient.owned.isEmpty());
        IXLEREX.getInstance().pay(app.activity, "gem1");
        // Empty message and reason 1005 for the unparsable order.
        assertTrue(app.calls.contains("PayFail[, 1005]"));
    }
}
