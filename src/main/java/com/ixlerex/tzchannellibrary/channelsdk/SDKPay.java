package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKPay {
    /**
     * orderInfo is the game's order as JSON. Its developerPayload travels with the purchase and is
     * later the delivery URL. The purchase screen's result comes back to this activity's
     * onActivityResult under request code 6666.
     */
    public static void pay(final Activity activity, String orderInfo, final IPayListener listener) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        try {
            JSONObject order = new JSONObject(orderInfo);
            req.setProductId(order.optString("productId"));
            req.setDeveloperPayload(order.optString("developerPayload"));
        } catch (JSONException e) {
            listener.PayFail(e.getMessage());
            return;
        }
        req.setPriceType(0);
        Iap.getIapClient(activity).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                result.getStatus().startResolutionForResult(activity, 6666);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                listener.PayFail(e.getMessage());
            }
        });
    }
}
