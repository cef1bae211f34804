// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.iap;

import android.content.Intent;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.Status;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Billing that answers unpaid: the purchase screen's result is a cancel. Only test code sets
 * paid; then the purchase succeeds and stays owned until it is consumed.
 */
public class IapClient {
    public static boolean paid;
    /**
     * Owned purchases: purchase token to purchase data.
     */
    public static final Map<String, String> owned = new LinkedHashMap<>();

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent("com.huawei.hms.iap.PURCHASE")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(screen)));
    }

    /**
     * The purchase screen answers with the order that it was given.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        if (!paid) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
        }
        String token = UUID.randomUUID().toString();
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("productId", intent.getStringExtra("productId"));
        purchase.put("developerPayload", intent.getStringExtra("developerPayload"));
        purchase.put("purchaseToken", token);
        purchase.put("purchaseState", 0);
        String data = new JSONObject(purchase).toString();
        owned.put(token, data);
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, data, sign(data));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>(owned.values());
        List<String> signatures = new ArrayList<>();
        for (String purchase : data) {
            signatures.add(sign(purchase));
        }
        return Task.success(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.getPurchaseToken()) == null) {
            return Task.failure(new IapApiException(OrderStatusCode.ORDER_STATE_FAILED));
        }
        return Task.success(new ConsumeOwnedPurchaseResult());
    }

    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
