/*
 * Builds one HTTP call through chained setters and hands it to OkHttpManager. A request picks its
 * mode with post, get or upLoad, collects body fields with param or upParam, and forwards loading,
 * error-toast and result options to the callback. It is sent by execute for post or get, or by
 * executeUp for uploads. setIsJson must come before post, because post creates the JSON object or
 * the form builder according to the flag at that moment, and param or upParam work only once that
 * container exists.
 */
package com.ralvenor.huanling.http;

import com.ralvenor.huanling.application.MyApplication;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    private String url;
    /**
     * True sends a POST with a body, false a GET; set by post and get.
     */
    private boolean postOrGet;
    JSONObject requestJson;
    private boolean isJson = false;
    private OkHttpManager.ResultCallback callback;
    private FormBody.Builder builder;
    private MultipartBody.Builder upBuilder;
    /**
     * When true, execute and executeUp put HttpRequestFactory.baseUrl in front, so a relative path
     * such as "/v1/log/tt" becomes a full address.
     */
    private boolean isHaveBaseUrl = true;

    public HttpRequest(OkHttpManager.ResultCallback callback) {
        this.callback = callback;
    }

    public HttpRequest post(String url) {
        this.url = url;
        postOrGet = true;
        if (isJson) {
            requestJson = new JSONObject();
        } else {
            builder = new FormBody.Builder();
        }
        return this;
    }

    /**
     * Creates no body container, and execute sends no params for GET, so any query must already be
     * in url.
     */
    public HttpRequest get(String url) {
        this.url = url;
        postOrGet = false;
        return this;
    }

    public HttpRequest upLoad(String url) {
        this.url = url;
        upBuilder = new MultipartBody.Builder();
        upBuilder.setType(MultipartBody.FORM);
        return this;
    }

    @SuppressWarnings("ALL")
    public HttpRequest setIsJson(boolean isJson) {
        this.isJson = isJson;
        return this;
    }

    /**
     * In JSON mode val is stored as is, so a JSONObject nests as an object and a null val removes
     * the key; in form mode it becomes text, so 0 turns into "0" and null into "null".
     */
    public HttpRequest param(String key, Object val) {
        if (isJson) {
            try {
                requestJson.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            builder.add(key, String.valueOf(val));
        }
        return this;
    }

    public HttpRequest upParam(String key, Object val) {
        if (val instanceof File) {
            File file = (File) val;
            // With a null media type the file part is sent without a Content-Type of its own.
            RequestBody requestBody = RequestBody.create(null,file);
            upBuilder.addFormDataPart(key,file.getName(),requestBody);
        } else {
            upBuilder.addFormDataPart(key,val.toString());
        }
        return this;
    }

    @SuppressWarnings("ALL")
    public HttpRequest showLoading(boolean showLoading) {
        if (callback != null) {
            callback.setShowLoading(showLoading);
        }
        return this;
    }

    public HttpRequest setLoadingMsg(String mgs) {
        if (callback != null) {
            callback.setLoadingMsg(mgs);
        }
        return this;
    }

    public HttpRequest setLoadingMsg(int mgsRes) {
        // Looks up the string resource through the application context, then reuses the String
        // overload.
        String mgs = MyApplication.getAppContext().getResources().getString(mgsRes);
        setLoadingMsg(mgs);
        return this;
    }

    public HttpRequest showErrorToast(boolean showErrorToast) {
        if (callback != null) {
            callback.setShowError(showErrorToast);
        }
        return this;
    }

    public HttpRequest setHaveResult(boolean haveResult) {
        if (callback != null) {
            callback.setHaveResult(haveResult);
        }
        return this;
    }

    public HttpRequest setResultRule(boolean resultRule) {
        if (callback != null) {
            callback.setResultRule(resultRule);
        }
        return this;
    }

    public HttpRequest setHaveBaseUrl(boolean isHaveBaseUrl) {
        this.isHaveBaseUrl = isHaveBaseUrl;
        return this;
    }

    public void execute() {
        String finalUrl;
        if (isHaveBaseUrl) {
            finalUrl = HttpRequestFactory.baseUrl + url;
        } else {
            finalUrl = url;
        }
        // Chooses the body by isJson: the JSON object is serialized to text, otherwise the form
        // builder is built; GET uses neither.
        if (postOrGet) {
            if (isJson) {
                OkHttpManager.httpPost(finalUrl, requestJson.toString(), callback);
            } else {
                OkHttpManager.httpPost(finalUrl, builder.build(), callback);
            }
        } else {
            OkHttpManager.httpGet(finalUrl, callback);
        }
    }

    public void executeUp() {
        String finalUrl;
        if (isHaveBaseUrl) {
            finalUrl = HttpRequestFactory.baseUrl + url;
        } else {
            finalUrl = url;
        }
        OkHttpManager.httpUpLoadFile(finalUrl,upBuilder.build(),callback);
    }

    /**
     * Copies each form field, by index, into a JSON object using the URL-encoded name and value,
     * so encoded characters stay encoded.
     */
    private String setRequestJson(FormBody formBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < formBody.size(); i++) {
                jsonObject.put(formBody.encodedName(i), formBody.encodedValue(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
