/*
 * Gathers the device advertising ID and the install referrer string from Huawei Ads Kit and
 * delivers both to an IAdInfoListener as one JSON object with keys oaid and ad_tag. getAdConnect
 * stores the listener and starts a thread that looks up the advertising ID and then connects an
 * InstallReferrerClient. The connection callback reads the referrer on an OK result and calls the
 * listener for every setup result code. A single instance, built from the first caller's
 * application context, carries the ID, referrer, listener and client between these steps.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IAdInfoListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
    /**
     * Set once by getInstance and used for both the advertising ID lookup and the referrer client.
     */
    private static Context context;
    private static AdInfo adInfo;
    private final String TAG = "InstallReferrerSdkActivity";
    /**
     * Stays empty if the lookup fails; neither this nor adData is ever reset, so a later request
     * can report values from an earlier one.
     */
    private String oaId = "";
    private String adData = "";
    /**
     * Replaced by each getAdConnect, so if a second request starts before the first callback, both
     * results go to the newer listener.
     */
    private IAdInfoListener listener;
    private InstallReferrerClient mReferrerClient;

    /**
     * Only the first call's activity is used, and only its application context is kept. Later calls
     * return the existing instance and ignore their argument.
     */
    public static AdInfo getInstance(Activity activity) {
        if (adInfo != null) {
            return adInfo;
        } else {
            context = activity.getApplicationContext();
            return adInfo = new AdInfo();
        }
    }

    /**
     * The advertising ID lookup blocks, so each getAdConnect runs this on a new thread.
     */
    private Runnable connectThread = new Runnable() {
        @Override
        public void run() {
            try {
                // 获取广告ID信息
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // A null info leaves oaId as it was.
                if (info != null) {
                    // 获取广告标识符
                    oaId = info.getId();
                }
            } catch (IOException e) {
                // 打印连接ads kit服务异常日志
                Log.i(TAG, "getAdvertisingIdInfo Exception: " + e.toString());
            }
            // Runs even after an IOException, so the referrer is still fetched without an
            // advertising ID.
            connect();
        }
    };

    /**
     * Reach this only through getInstance, which sets context; it returns at once and the result
     * arrives later on the listener.
     */
    public void getAdConnect(IAdInfoListener listener) {
        this.listener = listener;
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        new Thread(connectThread).start();
    }

    // 连接ads kit服务，获取referrer详情
    private void connect() {
        // 创建InstallReferrerClient
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        // 连接ads kit服务
        mReferrerClient.startConnection(installReferrerStateListener);
    }

    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {

        @Override
        public void onInstallReferrerSetupFinished(int i) {
            switch (i) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    // 成功连接ads kit服务后连接成功
                    Log.i(TAG, "connect ads kit ok");
                    try {
                        // 获取调用referrer详情
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();
                        // 获取详细的搜索关键词，也就是ad_tag参数
                        adData = response.getInstallReferrer();
                    } catch (RemoteException | IOException e) {
                        // 连接错误
                        Log.i(TAG, "getInstallReferrer RemoteException: " + e.getMessage());
                    }
                    // 断开与ads kit服务的连接
                    mReferrerClient.endConnection();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    // ads kit服务不可用
                    Log.i(TAG, "SERVICE_UNAVAILABLE");
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    // 不支持参数追踪
                    Log.i(TAG, "FEATURE_NOT_SUPPORTED");
                    break;
                default:
                    Log.i(TAG, "responseCode: " + i);
            }
            try {
                // Reached for every result code, so the listener always hears back once setup
                // finishes; on SERVICE_UNAVAILABLE with a failed ID lookup it gets
                // {"oaid":"","ad_tag":""}.
                listener.adInfo(new JSONObject().put("oaid",oaId).put("ad_tag", adData));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            // Only logs; the listener is not called here.
            Log.i(TAG, "onInstallReferrerServiceDisconnected");
        }
    };
}
