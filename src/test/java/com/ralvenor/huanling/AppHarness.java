/*
 * Builds the environment the app tests share. The constructor starts the HTTP server and installs
 * a rewriting OkHttpClient. launch starts the manifest's launcher activity and wraps the IXLEREX
 * listener, and the helpers drive the sign-in and purchase screens by their request codes.
 * Construct it before launch, since the activity's onCreate already sends the config request.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;
import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.ralvenor.huanling.http.OkHttpManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A local server on 127.0.0.1 that every request of the app is sent to, and the app started as its
 * manifest starts it, with the calls that IXLEREX makes to its listener recorded.
 */
public class AppHarness {
    /**
     * Status 200 and msg ok, so a ResultCallback with resultRule set reports success with message
     * "ok".
     */
    public static final String CONFIG = "{\"status\":200,\"msg\":\"ok\",\"data\":{\"channel_info\":"
            + "{\"privacy_agreement_url\":\"p\",\"register_agreement_url\":\"r\",\"shouquan_open\":1}}}";
    /** "METHOD uri body" of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Reply bodies by path; any other path gets CONFIG. */
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Each recorded listener call as its name plus arguments, e.g. LoginSuccess[p1, o1,
     * 123|5|sig|Bob], or PayCancel[] when there are no arguments.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final HttpServer server;
    public ActivityController<? extends Activity> controller;
    public Activity activity;

    public AppHarness() throws IOException {
        // Port 0 lets the system pick a free port, read back through port().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Matched on the path alone, so /v1/api/config?channel_id=1&app_id=1001 gets the reply
            // stored under /v1/api/config.
            byte[] reply = replies.getOrDefault(exchange.getRequestURI().getPath(), CONFIG).getBytes(StandardCharsets.UTF_8);
            // Recorded before the reply goes out, so by the time the app sees the reply the
            // request is already in the list.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Every request keeps its path and query but goes over http to this server, whatever host
        // the app named.
        OkHttpManager.client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build()).build())).build();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup();
        activity = controller.get();
        // Set after setup, so listener calls made during startup are not recorded. Each call is
        // logged and then run on the activity by reflection, keeping the activity's own handling.
        IXLEREX.getInstance().setListener((ISDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISDKListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    return method.invoke(activity, args);
                }));
        return activity;
    }

    /** Waits for the next screen that the activity starts for a result, with that request code. */
    public Intent screen(int requestCode) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        // Taking the intent off the queue lets the next screen call wait for a later screen.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    public void signIn(Intent result) throws InterruptedException {
        // 8888 is the sign-in screen's request code; answering RESULT_OK with an account's extras
        // completes sign-in.
        shadowOf(activity).receiveResult(screen(8888), Activity.RESULT_OK, result);
    }

    /** Pays for gem1, delivered to this server's path, and lets the purchase screen answer with its order. */
    public void pay(String deliveryPath) throws InterruptedException {
        IXLEREX.getInstance().pay(activity, "{\"productId\":\"gem1\",\"developerPayload\":\"http://127.0.0.1:"
                + port() + deliveryPath + "\"}");
        Intent screen = screen(6666);
        // Answers with the very intent that was started, so its extras come back as the result.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, screen);
    }

    public static Intent account() {
        return new Intent().putExtra("playerId", "p1").putExtra("openId", "o1").putExtra("signTs", "123")
                .putExtra("level", 5).putExtra("playerSign", "sig").putExtra("displayName", "Bob");
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * time so posted callbacks run. The final assert fails the test on timeout.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
