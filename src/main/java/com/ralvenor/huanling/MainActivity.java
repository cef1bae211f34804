/*
 * Ties the app's server calls to the channel SDK. onCreate requests the config, and only a
 * successful reply leads on to agree, while a failed one just shows its message. Sign-in and
 * purchase results then come back as listener callbacks and are passed to HttpRequestFactory.
 */
package com.ralvenor.huanling;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.ixlerex.tzchannellibrary.main.SDKBaseActivity;
import com.ralvenor.huanling.http.HttpRequestFactory;

/**
 * The launcher: shows the game's WebView, fetches the game config, then hands over to the channel
 * SDK's sign-in.
 */
public class MainActivity extends SDKBaseActivity implements HttpRequestFactory.IHttpListener {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        HttpRequestFactory.gameConfig(this);
    }

    @Override
    public void httpSuccess(int shouQuan, String yinSiURL, String registerURL) {
        // The three config values are not used here.
        IXLEREX.getInstance().agree(this);
    }

    @Override
    public void httpFail(int errorCode, String errorMgs) {
        Toast.makeText(this, errorMgs, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void LoginSuccess(String playerId, String openId, String message) {
        // The WebView is passed so the log can carry its user agent string.
        HttpRequestFactory.sendLogtt(this, playerId, "", "", "", webView);
    }

    @Override
    public void goodsIssue(String platform, String playData, String sign) {
        HttpRequestFactory.goodsIssueHttp(playData, sign);
    }
}
