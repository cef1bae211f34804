/*
 * Builds the SDK's server calls on top of HttpRequest. gameConfig fetches channel settings and
 * reports them through IHttpListener. goodsIssueHttp posts a signed purchase to an address carried
 * in the order and, on status 200, asks IXLEREX to consume it. sendLogtt waits for ad data, moves
 * to the UI thread and hands off to upGGData, which posts device and ad fields as a form.
 * gameConfig and upGGData are static synchronized, so they share the class lock while building
 * their requests.
 */
package com.ralvenor.huanling.http;

import android.app.Activity;
import android.webkit.WebView;

import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.utils.MacUtil;
import com.ralvenor.huanling.utils.SystemUtil;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IAdInfoListener;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestFactory {
    /**
     * Put in front of every path unless a request turns isHaveBaseUrl off.
     */
    public static final String baseUrl = "https://sdk.gamesdk.example";

    public synchronized static void gameConfig(final IHttpListener httpListener) {
        // Sent as a GET with channel and app ids in the query; the setIsJson(true) in the chain
        // builds no body, since get creates none.
        new HttpRequest(new HttpRequestCallback() {
            @Override
            public void onSuccess(boolean resultErrorRule, String successMgs, JSONObject jsonObject) {
                super.onSuccess(resultErrorRule, successMgs, jsonObject);
                // A missing status reads as -1, and a reply counts as success only with status 200
                // and a data object; every other case reaches httpFail with that status and msg.
                int status = jsonObject.optInt("status",-1);
                String msg = jsonObject.optString("msg","");
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                if (status == 200 && jsonObjectData!=null){
                    JSONObject jsonObjectChannelInfo = jsonObjectData.optJSONObject("channel_info");
                    String privacy_agreement_url = jsonObjectChannelInfo.optString("privacy_agreement_url");
                    String register_agreement_url = jsonObjectChannelInfo.optString("register_agreement_url");
                    int shouquan_open = jsonObjectChannelInfo.optInt("shouquan_open");
                    httpListener.httpSuccess(shouquan_open,privacy_agreement_url,register_agreement_url);
                }else {
                    httpListener.httpFail(status,msg);
                }
            }

            @Override
            public void onFailure(String failureMgs) {
                super.onFailure(failureMgs);
                // Transport failures report code 0, which differs from the -1 used when the body
                // has no status.
                httpListener.httpFail(0,failureMgs);
            }
        }).get("/v1/api/config?channel_id="+ Constants.CHANNEL_ID+"&app_id="+Constants.APP_ID)
                .setIsJson(true)
                .showLoading(false)
                .setHaveResult(true)
                .setResultRule(false)
                .execute();
    }

    public static void goodsIssueHttp(final String orderInfo,final String signature) {
        try {
            // Malformed orderInfo throws here, is printed, and no request is sent.
            final JSONObject jsonObject = new JSONObject(orderInfo);

            // setIsJson comes before post, so the body is a JSON object. The full URL is the
            // order's developerPayload, with the base URL turned off, and "data" nests the whole
            // parsed order next to "sign".
            new HttpRequest(new OkHttpManager.ResultCallback() {
                @Override
                public void onSuccess(boolean resultErrorRule, String successMgs, JSONObject jsonObject) {
                    super.onSuccess(resultErrorRule, successMgs, jsonObject);
                    // This jsonObject is the server reply, shadowing the parsed order; a missing
                    // status reads as 0, so only an explicit 200 leads to consumption.
                    int status = jsonObject.optInt("status");
                    if (status == 200){
                        //成功
                        IXLEREX.getInstance().consumeOwnedPurchase(orderInfo);
                    }
                }

                @Override
                public void onFailure(String failureMgs) {
                    // On failure nothing is retried or consumed beyond what the base callback
                    // does.
                    super.onFailure(failureMgs);

                }
            }).setHaveBaseUrl(false)
                    .setIsJson(true)
                    .post(jsonObject.optString("developerPayload"))
                    .param("data",jsonObject)
                    .param("sign",signature)
                    .setResultRule(true)
                    .showLoading(false)
                    .execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * getAdData answers asynchronously, and the request is built on the UI thread because the
     * WebView's user-agent settings must be read there.
     */
    public static void sendLogtt(final Activity a, final String uid, final String oaidTwo, final String imei, final String oaid, final WebView myWebview) {
        IXLEREX.getInstance().getAdData(a, new IAdInfoListener() {
            @Override
            public void adInfo(final JSONObject adInfo) {
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            upGGData(uid,adInfo,imei,oaid,oaidTwo,myWebview);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    //上报广告数据 Post 请求
    public synchronized static void upGGData(String uid,JSONObject adInfo,String imei,String oaid,String oaidTwo,WebView myWebview) throws JSONException {
        // Form-encoded POST. Constants.APP_ID and CHANNEL_ID must be numeric strings, or parseInt
        // throws NumberFormatException before anything is sent. Putting "huawei" into adInfo also
        // changes the caller's object, since JSONObject.put returns the same instance.
        new HttpRequest(new HttpRequestCallback() {
            @Override
            public void onSuccess(boolean resultErrorRule, String successMgs, JSONObject jsonObject) {
                super.onSuccess(resultErrorRule, successMgs, jsonObject);
                // Only the reply's data field is read, with an empty default, and neither outcome
                // notifies the caller.
                String data = jsonObject.optString("data","");
                if (data.equals("success")){
                }
            }

            @Override
            public void onFailure(String failureMgs) {
                super.onFailure(failureMgs);
            }
        }).post("/v1/log/tt")
                .setIsJson(false)
                .param("imei",imei)
                .param("idfa","")
                .param("android_id",SystemUtil.getAndroidAppID())
                .param("oaid_two",oaidTwo)
                .param("oaid",oaid)
                .param("mac", MacUtil.getMac(MyApplication.getAppContext()))
                .param("ua",myWebview.getSettings().getUserAgentString())
                .param("uuid",uid)
                .param("os",0)
                .param("game_id",Integer.parseInt(Constants.APP_ID))
                .param("channel_id",Integer.parseInt(Constants.CHANNEL_ID))
                .param("ip","")
                .param("phone_model", SystemUtil.getSystemModel())
                .param("ad_info",adInfo.put("huawei","huawei").toString())
                .showLoading(false)
                .setHaveResult(true)
                .setResultRule(false)
                .execute();

    }



    /**
     * Callback for gameConfig: httpSuccess gets shouquan_open and the two agreement URLs; httpFail
     * gets the status, or 0 for transport failures.
     */
    public interface IHttpListener {
        void httpSuccess(int shouQuan, String yinSiURL, String registerURL);
        void httpFail(int errorCode,String errorMgs);
    }

}
