/*
 * Lets a game activity drive IXLEREX by subclassing. Each lifecycle override calls super and then
 * the matching IXLEREX hook, except that onDestroy calls IXLEREX first and onBackPressed never
 * calls super. The SDK callbacks do nothing until a subclass overrides them to deliver items or
 * react to login and payment.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

/**
 * Base activity that forwards each lifecycle event to the IXLEREX singleton and registers itself as
 * its listener. The empty SDK callbacks are hooks for subclasses.
 */
public class SDKBaseActivity extends Activity implements ISDKListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IXLEREX.getInstance().onCreate(this);
        // Runs on every onCreate, so the most recently created activity replaces any earlier
        // listener.
        IXLEREX.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IXLEREX.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IXLEREX.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IXLEREX.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        IXLEREX.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IXLEREX.getInstance().onRestart(this);
    }

    @Override
    public void onBackPressed() {
        // With no super call, back does not finish the activity; IXLEREX logs out and ends the
        // process instead.
        IXLEREX.getInstance().onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        // IXLEREX runs before super; it signs out, then logs out and exits the process.
        IXLEREX.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void exit() {
        // IXLEREX calls this after a channel logout completes.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so that IXLEREX can handle request codes 8888 (sign-in) and 6666
        // (purchase).
        IXLEREX.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Override to deliver the purchased item; playData is the purchase JSON and sign is its
     * signature.
     */
    @Override
    public void goodsIssue(String platform, String playData, String sign) {

    }

    @Override
    public void exitanCancel() {

    }

    @Override
    public void PaySuccess(String message) {

    }

    @Override
    public void LoginSuccess(String playerId, String openId, String message) {

    }

    @Override
    public void ReLoginSuccess(String playerId, String openId) {

    }

    @Override
    public void PayFail(String message, int reason) {

    }

    @Override
    public void PayCancel() {

    }

    @Override
    public void LoginFail(String message, int reason) {

    }

    @Override
    public void CallCarrierPay() {

    }
}
