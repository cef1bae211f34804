/*
 * Bridges a game and Huawei HMS game services: it initialises the Jos apps client, signs the
 * player in, shows the floating buoy, runs in-app purchase handling and update checks, and reports
 * results through one ISDKListener. The flow starts with agree, which runs upNewHMS; if init
 * succeeds, the buoy is shown and Login runs. After a successful login, owned purchases are
 * fetched again and an update check starts. Purchase results come back through onActivityResult
 * with request code 6666, and each purchase to deliver is passed to the listener through
 * goodsIssue. setListener must be called before any flow starts, because most callbacks use the
 * listener without a null check.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ixlerex.tzchannellibrary.channelsdk.SDKInit;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogOut;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogin;
import com.ixlerex.tzchannellibrary.channelsdk.SDKPay;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IAdInfoListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILogOutListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILoginListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;
import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IXLEREX {
    /**
     * Created lazily by getInstance without locking.
     */
    private static IXLEREX instance;
    private ISDKListener listener;
    /**
     * Set only by agree; consumeOwnedPurchase uses it, so agree must have run first.
     */
    private Activity activity;

    public static IXLEREX getInstance() {
        if (instance == null) {
            instance = new IXLEREX();
        }
        return instance;
    }

    public void setListener(ISDKListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity) {

    }

    public void sdkInit(Application application) {
        SDKInit.sdkInit(application);
    }

    /**
     * Login follows only when HMS init succeeds inside upNewHMS.
     */
    public void agree(Activity activity) {
        this.activity = activity;
        upNewHMS(activity);
    }

    /**
     * Only the first call's activity matters, because AdInfo keeps the first context; the result
     * arrives later on the listener.
     */
    public void getAdData(Activity activity, final IAdInfoListener listener) {
        AdInfo.getInstance(activity).getAdConnect(listener);
    }

    public void onStart(Activity activity) {

    }

    /**
     * Purchase recovery and the update check sit inside the null check, so with no listener set, a
     * successful login skips them as well.
     */
    public void Login(final Activity context) {
        SDKLogin.ucSdkLogin(context, new ILoginListener() {
            @Override
            public void LoginSuccess(String playerId, String openId, String Message) {
                if (IXLEREX.this.listener != null) {
                    IXLEREX.this.listener.LoginSuccess(playerId, openId, Message);
                    purchases(context);
                    checkUpdate(context);
                }
            }

            @Override
            public void LoginFail(String message, int reason) {
                if (IXLEREX.this.listener != null) {
                    IXLEREX.this.listener.LoginFail(message, reason);
                }
            }
        });
    }

    /**
     * The logout callback calls listener.exit, which in SDKBaseActivity finishes the activity.
     */
    public void LogOut(Activity activity) {
        SDKLogOut.ucSdkLogout(activity, new ILogOutListener() {
            @Override
            public void LogOutListener() {
                listener.exit();
            }
        });
    }

    /**
     * A channel failure drops its message and reports code 1005, which keeps it apart from 1004
     * for an unknown IAP return code in onActivityResult.
     */
    public void pay(Activity activity, String orderInfo) {
        SDKPay.pay(activity, orderInfo, new IPayListener() {
            @Override
            public void PaySuccess(String message) {
                IXLEREX.this.listener.PaySuccess(message);
            }

            @Override
            public void PayFail(String message) {
                IXLEREX.this.listener.PayFail("", 1005);
            }

            @Override
            public void PayCancel(String message) {
                IXLEREX.this.listener.PayCancel();
            }

            @Override
            public void CallCarrierPay(String message) {
                IXLEREX.this.listener.CallCarrierPay();
            }
        });
    }

    /**
     * The buoy is shown on every resume and hidden on every pause.
     */
    public void onResume(Activity activity) {
        Games.getBuoyClient(activity).showFloatWindow();
    }

    public void onPause(Activity activity) {
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    public void onRestart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    /**
     * Parses role as JSON and reads is_reg, which is 0 when the key is absent; a malformed string
     * only prints the stack trace.
     */
    public void reportUserData(Context context, String role) {
        try {
            JSONObject obj = new JSONObject(role);
            int action = obj.optInt("is_reg");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back logs out first, then ends the whole process with System.exit(0) once the logout
     * callback fires.
     */
    public void onBackPressed(Activity activity) {
        SDKLogOut.ucSdkLogout(activity, new ILogOutListener() {
            @Override
            public void LogOutListener() {
                System.exit(0);
            }
        });
    }

    public void onDestroy(final Activity activity) {

        HuaweiIdAuthManager authManager = HuaweiIdAuthManager.getService(activity,
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams());
        // onComplete fires on both success and failure, so the logout and exit happen even if
        // sign-out fails.
        authManager.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                onBackPressed(activity);
            }
        });
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Request code 8888 carries the Huawei ID sign-in result; on success, player details are
        // fetched before login is reported.
        if (requestCode == 8888) {
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {//登录成功
                getCurrentPlayer(act);//调用该方法，获取玩家信息
            } else {
                int statusCode = ((ApiException) authHuaweiIdTask.getException()).getStatusCode();
                listener.LoginFail("登录失败", statusCode);
            }
        } else if (requestCode == 6666) {
            // A missing intent is only logged, and the listener is not told.
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(act).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    listener.PayCancel();
                    break;
                // On a failed or already-owned order, owned purchases are queried again, so an
                // item that is paid but not consumed is still delivered through goodsIssue.
                case OrderStatusCode.ORDER_STATE_FAILED:
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    purchases(act);
                    break;
                // The purchase JSON and its signature go to the listener so the game can deliver
                // the item.
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    goodsIssue(purchaseResultInfo.getInAppPurchaseData(),
                            purchaseResultInfo.getInAppDataSignature());
                    break;
                default:
                    listener.PayFail("支付失败", 1004);
                    break;
            }
        }
    }

    /**
     * On success, undelivered purchases are recovered and the update check runs before login is
     * reported; a failed lookup is reported as a login failure. The message joins sign timestamp,
     * level, player signature and display name with '|'; for level 5 that looks like ts|5|sig|Name.
     */
    private void getCurrentPlayer(final Activity act) {
        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(act);
        client.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String playerId = player.getPlayerId();
                String openId = player.getOpenId();
                String timeStamp = player.getSignTs();
                String playerLevel = String.valueOf(player.getLevel());
                String playerSign = player.getPlayerSign();
                String playerName = player.getDisplayName();
                purchases(act);
                checkUpdate(act);
                listener.LoginSuccess(playerId, openId, timeStamp + "|" + playerLevel + "|" + playerSign + "|" + playerName);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The status code comes from ApiException; any other exception type is reported as
                // 0.
                listener.LoginFail("登录失败", e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0);
            }
        });
    }

    /**
     * Only onUpdateInfo acts: it opens the update dialog when the intent carries ApkUpgradeInfo,
     * and the other callbacks just log. Being static, it keeps its own activity reference.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;

        private UpdateCallBack(Activity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                intent.getIntExtra("status", 0);
                intent.getIntExtra("failcause", 0);
                intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, true);
                    Log.i(TAG, "checkUpdatePop success");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.i(TAG, "checkUpdatePop success");
        }

        @Override
        public void onMarketStoreError(int i) {
            Log.i(TAG, "checkUpdatePop success");
        }

        @Override
        public void onUpdateStoreError(int i) {
            Log.i(TAG, "checkUpdatePop success");
        }
    }

    /**
     * Constant for log tag.
     */
    private static final String TAG = "ContentValues";

    /**
     * The outcome arrives on UpdateCallBack; nothing here waits for it.
     */
    public static void checkUpdate(Activity activity) {
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new UpdateCallBack(activity));
    }

    public void purchases(final Activity act) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // Price type 0 asks for consumable products.
        ownedPurchasesReq.setPriceType(0);
        Iap.getIapClient(act).obtainOwnedPurchases(ownedPurchasesReq).
                addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        // Obtain the execution result.
                        if ((null != result) && (null != result.getInAppPurchaseDataList())) {
                            // The data and signature lists are parallel: index i in one matches
                            // index i in the other.
                            for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                                String inAppSignature = result.getInAppSignature().get(i);
                                // query purchase data
                                try {
                                    InAppPurchaseData data = new InAppPurchaseData(inAppPurchaseData);
                                    int state = data.getPurchaseState();
                                    // Only entries in state 0 are handed to goodsIssue; other
                                    // states and entries that fail to parse are skipped silently.
                                    if (state == 0) {
                                        goodsIssue(inAppPurchaseData, inAppSignature);
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failures read the status but report nothing to the listener.
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            apiException.getStatus();
                            apiException.getStatusCode();
                        }
                    }
                });

    }

    /**
     * Consumes the purchase whose token is read from the purchase JSON; if parsing fails, the
     * request is still sent with an empty token. The outcome is only logged.
     */
    public void consumeOwnedPurchase(final String inAppPurchaseData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // get purchase token from InAppPurchaseData of the purchase data,
        // such as {“autoRenewing”:null,”orderID”:null,”applicationID”:null,”orderStatus”:null,”packageName”:
        // “packagename”,”productType”:null, “productId”:”productId”,”developerPayload”:null,”purchaseToken”:”
        // 商品token”,”consumptionState”:1,”packageName”:null,”purchaseTime”:-1,”purchaseState”:-1,”price”:null}

        String purchaseToken = "";
        try {
            InAppPurchaseData data = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = data.getPurchaseToken();
        } catch (JSONException e) {
        }

        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i("TZ", "通知完成");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
            }
        });
    }

    public void goodsIssue(String inAppPurchaseData, String inAppDataSignature) {
        // Every delivery is tagged with the platform string "huawei".
        listener.goodsIssue("huawei", inAppPurchaseData, inAppDataSignature);
    }

    /**
     * Initialises Jos with game sign-in parameters; the anti-addiction exit callback ends the
     * process. Status 7401 also exits. Status 907135003 shows a toast asking for the latest HMS
     * Core and retries on the UI thread, repeating until another result comes. Any other failure
     * ends the flow, so Login never runs.
     */
    private void upNewHMS(Activity activity) {
        final Activity act = activity;
        AccountAuthParams param = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AppParams appParams = new AppParams(param, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                System.exit(0);
            }
        });
        final JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity);
        appsClient.init(appParams).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Games.getBuoyClient(act).showFloatWindow();
                Login(act);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int retCode = ((ApiException) e).getStatusCode();
                    if (retCode == 7401) {
                        System.exit(0);
                    } else if (retCode == 907135003) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(act, "需要安装最新的HMS Core服务才能进入游戏", Toast.LENGTH_SHORT).show();
                                upNewHMS(act);
                            }
                        });
                    }
                }
            }
        });
    }

}
