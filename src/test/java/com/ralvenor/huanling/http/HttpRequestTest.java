/*
 * Exercises HttpRequest and HttpRequestFactory against AppHarness's server, whose interceptor
 * receives every request. ResultCallback outcomes are recorded as "success msg" or "failure msg"
 * strings.
 */
package com.ralvenor.huanling.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvenor.huanling.AppHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private final AppHarness app = new AppHarness();
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Calls super first so the base class still cancels the loading Toast and shows error Toasts.
     */
    private OkHttpManager.ResultCallback callback() {
        return new OkHttpManager.ResultCallback() {
            @Override
            public void onSuccess(boolean resultErrorRule, String successMgs, JSONObject jsonObject) {
                super.onSuccess(resultErrorRule, successMgs, jsonObject);
                results.add("success " + successMgs);
            }

            @Override
            public void onFailure(String failureMgs) {
                super.onFailure(failureMgs);
                results.add("failure " + failureMgs);
            }
        };
    }

    public HttpRequestTest() throws Exception {
    }

    @After
    public void tearDown() {
        app.server.stop(0);
    }

    @Test
    public void uploadSendsTheFileAndTheText() throws Exception {
        File file = File.createTempFile("save", ".dat");
        Files.write(file.toPath(), "level 5".getBytes());
        // A File parameter becomes a file part named after the file, and a String becomes a plain
        // text part.
        new HttpRequest(callback()).upLoad("/upload").upParam("file", file).upParam("name", "x").executeUp();
        // The default CONFIG reply carries msg ok.
        AppHarness.waitFor(() -> results.equals(List.of("success ok")));
        String body = app.requests.get(0);
        assertTrue(body.startsWith("POST /upload "));
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("level 5"));
        // The text part with its exact framing, one byte long.
        assertTrue(body.contains("name=\"name\"\r\nContent-Length: 1\r\n\r\nx\r\n"));
    }

    @Test
    public void callbackSettingsDecideTheOutcome() throws Exception {
        app.replies.put("/rule", "{\"status\":500,\"msg\":\"bad order\"}");
        // With resultRule and error Toasts on, status 500 fails with the reply's msg, which is
        // also shown.
        new HttpRequest(callback()).get("/rule").setResultRule(true).showErrorToast(true).execute();
        AppHarness.waitFor(() -> results.equals(List.of("failure bad order")));
        assertEquals("bad order", ShadowToast.getTextOfLatestToast());

        app.replies.put("/text", "plain text");
        // Default flags: a non-JSON body succeeds with an empty message.
        new HttpRequest(callback()).get("/text").execute();
        AppHarness.waitFor(() -> results.size() == 2);
        assertEquals("success ", results.get(1));
        // haveResult makes the same body a failure with the parser's message.
        new HttpRequest(callback()).get("/text").setHaveResult(true).execute();
        AppHarness.waitFor(() -> results.size() == 3);
        assertTrue(results.get(2).startsWith("failure "));

        // The loading Toast is shown as soon as the request starts, with the resource's text, and
        // is cancelled once the outcome arrives.
        new HttpRequest(callback()).get("/v1/api/config").showLoading(true).setLoadingMsg(android.R.string.ok).execute();
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        AppHarness.waitFor(() -> results.size() == 4);
        assertTrue(org.robolectric.Shadows.shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void orderThatIsNotJsonSendsNothing() throws Exception {
        // The non-JSON order sends nothing; the second goes to its developerPayload URL.
        HttpRequestFactory.goodsIssueHttp("gem1", "s");
        HttpRequestFactory.goodsIssueHttp("{\"developerPayload\":\"http://127.0.0.1:" + app.port() + "/notify\"}", "s");
        AppHarness.waitFor(() -> app.requests.size() == 1);
        // Gives any stray request time to arrive before the count is checked again.
        Thread.sleep(100);
        assertEquals(1, app.requests.size());
        assertTrue(app.requests.get(0).startsWith("POST /notify "));
    }
}
