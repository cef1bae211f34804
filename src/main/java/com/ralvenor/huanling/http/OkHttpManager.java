/*
 * Wraps one shared OkHttpClient: GET, JSON POST, form POST and multipart upload each build a
 * Request and meet in enqueue. enqueue calls the callback's onStart on the caller's thread, then
 * posts onResult or onFailure to the main thread. ResultCallback turns a reply body into success
 * or failure according to its flags. It holds the loading Toast between onStart and the outcome,
 * so one callback instance serves one request at a time.
 */
package com.ralvenor.huanling.http;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralvenor.huanling.application.MyApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends every request asynchronously and hands its result to a ResultCallback on the main thread.
 */
public class OkHttpManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built on the main looper so every callback outcome runs on the UI thread, where Toasts can
     * be shown.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Public and non-final so it can be replaced; AppHarness swaps in a client with an interceptor
     * before any request is sent.
     */
    public static OkHttpClient client = new OkHttpClient();

    public static void httpGet(String url, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public static void httpPost(String url, String json, ResultCallback callback) {
        post(url, RequestBody.create(JSON, json), callback);
    }

    public static void httpPost(String url, FormBody formBody, ResultCallback callback) {
        post(url, formBody, callback);
    }

    public static void httpUpLoadFile(String url, MultipartBody multipartBody, ResultCallback callback) {
        post(url, multipartBody, callback);
    }

    private static void post(String url, RequestBody body, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        callback.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The exception's toString, e.g. one naming java.net.ConnectException when
                        // no server listens.
                        callback.onFailure(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's worker thread, because string() blocks on
                // I/O; only the finished text crosses to the main thread.
                final String body = response.body().string();
                // A non-2xx reply becomes a failure and its body is dropped; for status 500 with
                // reason Server Error the text is "500 Server Error". Null marks success.
                final String error = response.isSuccessful() ? null : response.code() + " " + response.message();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callback.onFailure(error);
                        } else {
                            callback.onResult(body);
                        }
                    }
                });
            }
        });
    }

    /**
     * haveResult: the reply must be a JSON object. resultRule: a reply whose status is not 200 is a
     * failure with its msg. showLoading and showError show Toasts.
     */
    public static class ResultCallback {
        private boolean showLoading;
        private String loadingMsg = "";
        private boolean showError;
        private boolean haveResult;
        private boolean resultRule;
        /**
         * Kept so the outcome can cancel the Toast shown by onStart; it stays null when
         * showLoading is off.
         */
        private Toast loading;

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public void setLoadingMsg(String loadingMsg) {
            this.loadingMsg = loadingMsg;
        }

        public void setShowError(boolean showError) {
            this.showError = showError;
        }

        public void setHaveResult(boolean haveResult) {
            this.haveResult = haveResult;
        }

        public void setResultRule(boolean resultRule) {
            this.resultRule = resultRule;
        }

        /**
         * Runs before the request is queued and uses the application context, so
         * MyApplication.onCreate must have run.
         */
        void onStart() {
            if (showLoading) {
                loading = Toast.makeText(MyApplication.getAppContext(), loadingMsg, Toast.LENGTH_LONG);
                loading.show();
            }
        }

        /**
         * With default flags, "plain text" fails to parse, becomes an empty object and reaches
         * onSuccess with msg "". With haveResult set it fails with the parser's message instead.
         * {"status":500,"msg":"bad order"} with resultRule set becomes onFailure("bad order");
         * without resultRule the same reply is a success.
         */
        void onResult(String body) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                if (haveResult) {
                    onFailure(e.getMessage());
                    return;
                }
                jsonObject = new JSONObject();
            }
            // optInt gives 0 when status is missing, so a body without status also fails under
            // resultRule.
            if (resultRule && jsonObject.optInt("status") != 200) {
                onFailure(jsonObject.optString("msg"));
            } else {
                onSuccess(resultRule, jsonObject.optString("msg"), jsonObject);
            }
        }

        /**
         * Only cancels the loading Toast; subclasses override it and call super to keep that.
         */
        public void onSuccess(boolean resultErrorRule, String successMgs, JSONObject jsonObject) {
            cancelLoading();
        }

        public void onFailure(String failureMgs) {
            cancelLoading();
            if (showError) {
                Toast.makeText(MyApplication.getAppContext(), failureMgs, Toast.LENGTH_SHORT).show();
            }
        }

        private void cancelLoading() {
            if (loading != null) {
                loading.cancel();
            }
        }
    }
}
