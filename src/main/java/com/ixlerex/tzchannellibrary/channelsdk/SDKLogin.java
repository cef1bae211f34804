/*
 * Runs Huawei account sign-in and then fetches the game player, reporting the outcome through one
 * static listener. ucSdkLogin stores the listener and launches the sign-in intent with request
 * code 8888, so the result comes back to that activity's onActivityResult. getGamePlayer then
 * queries the HMS players client and sends success or failure to the stored listener, so
 * ucSdkLogin must have run first.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILoginListener;

public class SDKLogin {
    /**
     * Shared by both methods; each ucSdkLogin call replaces it, so only the latest caller hears
     * getGamePlayer's result.
     */
    private static ILoginListener listener;

    public static void ucSdkLogin(Activity activity, ILoginListener mlistener) {
        listener = mlistener;
        // Asks for an authorization code on top of the default sign-in parameters.
        AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
        AccountAuthService mAuthService = AccountAuthManager.getService(activity, mAuthParam);
        activity.startActivityForResult(mAuthService.getSignInIntent(), 8888);
    }

    public static void getGamePlayer(Activity activity) {
        Games.getPlayersClient(activity)
                .getGamePlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        String playerId = player.getPlayerId();
                        String openId = player.getOpenId();
                        String ts = player.getSignTs();
                        int level = player.getLevel();
                        String playerSign = player.getPlayerSign();
                        String displayName = player.getDisplayName();
                        // Joins sign timestamp, level, signature and display name with "|", e.g.
                        // ts "100", level 3, sign "s", name "Ann" gives "100|3|s|Ann".
                        String huaweiSaveData = ts + "|" + level + "|" + playerSign + "|" + displayName;
                        listener.LoginSuccess(playerId, openId, huaweiSaveData);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        if (exception instanceof ApiException) {
                            ApiException apiException = (ApiException) exception;
                            String rtnCodeText = "rtnCode:" + apiException.getStatusCode();
                            listener.LoginFail(rtnCodeText, apiException.getStatusCode());
                        } else {
                            // Failures that are not ApiException carry no status code, so 0 is
                            // passed.
                            listener.LoginFail(exception.getMessage(), 0);
                        }
                    }
                });
    }

}
