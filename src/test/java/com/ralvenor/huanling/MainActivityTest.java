/*
 * Starts the app through AppHarness and checks what the activity and channel SDK do at each stage,
 * from the config request through sign-in to exit. It looks at recorded requests, listener calls,
 * Toasts, dialogs and flags on the Huawei client classes. JUnit builds a new instance per test, so
 * each test has its own harness and server, which tearDown stops.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogin;
import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.ralvenor.huanling.application.MyApplication;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHarness app = new AppHarness();

    public MainActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        app.server.stop(0);
    }

    @Test
    public void startAsksTheConfigThenShowsTheFloatWindowAndSignIn() throws Exception {
        app.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The running application is the one HuaweiMobileServicesUtil was given.
        assertEquals(RuntimeEnvironment.getApplication(), HuaweiMobileServicesUtil.application);
        // Waiting for the sign-in screen also gives the config request time to be recorded.
        app.screen(8888);
        // Query built from Constants.CHANNEL_ID and APP_ID.
        assertTrue(app.requests.get(0).startsWith("GET /v1/api/config?channel_id=1&app_id=1001 "));
        assertTrue(BuoyClient.floatWindowShown);
    }

    @Test
    public void configFailuresShowTheirMessage() throws Exception {
        // A status other than 200 is a failure whose msg MainActivity.httpFail shows as a Toast.
        app.replies.put("/v1/api/config", "{\"status\":500,\"msg\":\"维护中\"}");
        app.launch();
        AppHarness.waitFor(() -> "维护中".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the request fails with an IOException whose text names
        // ConnectException.
        app.server.stop(0);
        app.launch();
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }

    @Test
    public void signInReachesLoginSuccessAndSendsTheAdLog() throws Exception {
        // Becomes android_id in the log below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        app.launch();
        app.signIn(AppHarness.account());
        // The extras signTs, level, playerSign and displayName arrive joined by | as the message.
        assertTrue(app.calls.contains("LoginSuccess[p1, o1, 123|5|sig|Bob]"));
        // No newer version was set, so no update is shown; UpdateCheckTest covers the other case.
        assertNull(AppUpdateClient.shownUpdate);
        // Request 0 is the config, request 1 the log sent from LoginSuccess.
        AppHarness.waitFor(() -> app.requests.size() == 2);
        String oaid = AdvertisingIdClient.getAdvertisingIdInfo(app.activity).getId();
        // The WebView MainActivity set as its content; its user agent is sent as ua.
        String ua = ((WebView) ((ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0))
                .getSettings().getUserAgentString();
        // Form fields are compared after URL decoding. uuid is the player id, game_id and
        // channel_id come from Constants, mac is the value the Wi-Fi service reports here, and
        // ad_info adds a huawei key to the ad data.
        assertEquals("POST /v1/log/tt imei=&idfa=&android_id=a1&oaid_two=&oaid=&mac=02:00:00:00:00:00&ua=" + ua
                + "&uuid=p1&os=0&game_id=1001&channel_id=1&ip=&phone_model=" + Build.MODEL + "&ad_info={\"oaid\":\"" + oaid
                + "\",\"ad_tag\":\"\",\"huawei\":\"huawei\"}", URLDecoder.decode(app.requests.get(1), StandardCharsets.UTF_8));
    }

    @Test
    public void signInWithoutAnAccountFails() throws Exception {
        app.launch();
        // A result with only a status code and no account fails with that code.
        app.signIn(new Intent().putExtra("statusCode", 2012));
        assertTrue(app.calls.contains("LoginFail[登录失败, 2012]"));
    }

    @Test
    public void playerLookupFailuresReachLoginFail() throws Exception {
        // With nobody signed in, a direct player lookup fails with 7400 before any sign-in screen
        // is answered.
        HuaweiIdAuthManager.signedIn = null;
        app.launch();
        Intent signInScreen = app.screen(8888);
        SDKLogin.getGamePlayer(app.activity);
        assertTrue(app.calls.contains("LoginFail[rtnCode:7400, 7400]"));
        // Makes the player lookup after sign-in fail, and that code reaches LoginFail.
        PlayersClientImpl.nextFailure = 7002;
        Shadows.shadowOf(app.activity).receiveResult(signInScreen, Activity.RESULT_OK, AppHarness.account());
        assertTrue(app.calls.contains("LoginFail[登录失败, 7002]"));
    }

    @Test
    public void initFailingOnceAsksForHmsCoreAndRetries() throws Exception {
        // The first SDK init fails with this code; the Toast appears and the sign-in screen still
        // follows.
        JosAppsClient.nextInitFailure = 907135003;
        app.launch();
        app.screen(8888);
        assertEquals("需要安装最新的HMS Core服务才能进入游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatWindowShowsOnResumeAndHidesOnPause() throws Exception {
        app.launch();
        // Pause hides the float window and resume shows it again.
        app.controller.pause();
        assertFalse(BuoyClient.floatWindowShown);
        app.controller.resume();
        assertTrue(BuoyClient.floatWindowShown);
    }

    @Test
    public void backLogOutAndDestroyAskBeforeExit() throws Exception {
        app.launch();
        app.screen(8888);
        // Back, LogOut and destroy each raise the same exit dialog.
        app.activity.onBackPressed();
        assertStaysAfterPlayingOn();
        IXLEREX.getInstance().LogOut(app.activity);
        assertStaysAfterPlayingOn();
        // Signs an account in right before destroy, which leaves the current-player lookup
        // unsuccessful.
        HuaweiIdAuthManager.parseAuthResultFromIntent(AppHarness.account());
        app.controller.destroy();
        assertFalse(new PlayersClientImpl().getCurrentPlayer().isSuccessful());
        assertEquals("是否退出游戏？", shadowOfLatestDialog().getMessage());
    }

    private static ShadowAlertDialog shadowOfLatestDialog() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Choosing the negative button closes the dialog and keeps the activity running.
     */
    private void assertStaysAfterPlayingOn() throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOfLatestDialog().getMessage());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHarness.waitFor(() -> !dialog.isShowing());
        assertFalse(app.activity.isFinishing());
    }
}
