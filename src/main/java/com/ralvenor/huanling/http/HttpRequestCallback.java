package com.ralvenor.huanling.http;

/**
 * The callback of the app's own requests to its server.
 */
public class HttpRequestCallback extends OkHttpManager.ResultCallback {
}
