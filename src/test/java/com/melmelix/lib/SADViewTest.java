/*
 * Exercises SADView against the local ad server under Robolectric. Every listener call is recorded
 * in events, in order, and tagged when it comes off the main thread. Each test builds views
 * through view, which sets the listener before the application id, then drives the main looper
 * with await until background work shows through a flag, an event or the server's counters.
 */
package com.melmelix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import adserver.AdServer;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.melmelix.lib.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SADViewTest {
    /**
     * org.json accepts the single quotes. Of en_default's two ads, the first names this app's own
     * package, and the load test expects only the second to be kept; ru_top has no banner_size.
     */
    static final String ADS = "{'app': {"
            + "'en_default': {'banner_size': 120, 'ad': ["
            + "  {'html': 'own app', 'package': 'com.sytatro.rainbowquotes', 'app_id': 'self'},"
            + "  {'html': '<a href=\"https://apps.example/pro\">Pro</a>', 'package': 'com.example.pro', 'app_id': 'pro'}]},"
            + "'ru_top': {'ad': [{'html': 'Top', 'package': 'com.example.top', 'app_id': 'top'}]}}}";

    AdServer server;
    Activity activity;
    /**
     * Listeners may add from background threads while the test thread reads, hence the
     * copy-on-write list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer(new JSONObject(ADS));
        server.use();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    SADView view(String appId) {
        SADView view = new SADView(activity);
        view.setAdListener(new SADView.SADListener() {
            public void onError(SADView.ErrorCode error) { add(error.name()); }
            public void onReceiveAd() { add("onReceiveAd"); }
            public void onAdClicked() { add("onAdClicked"); }
            public void onShowedAd() { add("onShowedAd"); }
            public void noAdFound() { add("noAdFound"); }
        });
        view.setApplicationId(appId);
        return view;
    }

    /** Keeps an event, marked when it comes off the main thread, where listeners may touch views. */
    void add(String event) {
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
    }

    /** Runs the main looper until the condition holds, as the device's would. */
    public static void await(BooleanSupplier condition) {
        // Checks every 10 ms for at most 10 s; each round idles the main looper so posted
        // callbacks run, and the assertion fails the test after the deadline.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    public static String html(SADView view) {
        // The banner's HTML goes into the WebView base64 encoded; this decodes the last load back
        // to text.
        return new String(java.util.Base64.getDecoder().decode(shadowOf(view).getLastLoadData().data), StandardCharsets.UTF_8);
    }

    @Test
    public void loadShowsTheFirstBannerNotInstalledAndClicksOpenIt() throws Exception {
        SADView view = view("app");
        view.loadAd("en");
        await(() -> view.isLoaded);
        String did = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // A one-argument loadAd asks for place default; the query also holds the app id, language,
        // advertising id and v=1.
        assertTrue(server.queries.contains("aid=app&pid=default&l=en&did=" + did + "&v=1"));
        assertEquals(1, CachedData.getInstance().getBannerList("en", "default").getBannerList().size());
        assertEquals("<a href=\"https://apps.example/pro\">Pro</a>", html(view));
        // banner_size is in dp, so 120 becomes its pixel conversion.
        assertEquals(Utils.convertDpToPixel(120, activity), view.getLayoutParams().height);
        assertEquals(View.GONE, view.getVisibility());

        WebViewClient engine = shadowOf(view).getWebViewClient();
        engine.onPageFinished(view, "data:");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(List.of("onReceiveAd", "onShowedAd"), events);

        // true means the view opens the link itself through an ACTION_VIEW intent and reports
        // onAdClicked.
        assertTrue(engine.shouldOverrideUrlLoading(view, "https://apps.example/pro"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://apps.example/pro", intent.getDataString());
        assertEquals("onAdClicked", events.get(2));
    }

    @Test
    public void placeWithoutBannerSizeShows80dp() {
        SADView view = view("app");
        view.loadAd("ru", "top");
        await(() -> view.isLoaded);
        // With no banner_size, the place falls back to 80 dp.
        assertEquals(Utils.convertDpToPixel(80, activity), view.getLayoutParams().height);
    }

    @Test
    public void loadErrors() throws Exception {
        // Each load awaits its event before the next starts, so events keeps their order; this
        // load's empty ad list gives onReceiveAd, then noAdFound.
        view("app").loadAd("de", "nowhere");
        await(() -> events.contains("noAdFound"));

        // The server answers an unknown app id with an error object, giving RECEIVEAD_ERROR.
        view("stranger").loadAd("en");
        await(() -> events.contains("RECEIVEAD_ERROR"));

        HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        junk.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        junk.start();
        System.setProperty("http.proxyPort", String.valueOf(junk.getAddress().getPort()));
        view("app").loadAd("en");
        await(() -> events.contains("INTERNAL_ERROR"));
        junk.stop(0);
        assertEquals(List.of("onReceiveAd", "noAdFound", "RECEIVEAD_ERROR", "INTERNAL_ERROR"), events);
    }

    @Test
    public void unreachableServerShowsTheCachedBannerWithoutEvents() throws Exception {
        // Seeds the cache for fr and cached, so the failed load has a banner to fall back to.
        CachedData.getInstance().prepareAdPlaceData(activity, "fr", "cached",
                new JSONObject("{'ad': [{'html': 'Cached', 'package': 'com.example.c', 'app_id': 'c'}]}"));
        // With no proxy host, the request no longer reaches the local server and fails with
        // CONNECTION_ERROR.
        System.clearProperty("http.proxyHost");
        SADView view = view("app");
        view.loadAd("fr", "cached");
        await(() -> events.contains("CONNECTION_ERROR"));
        // One more idle runs what the error left posted, so the cached banner's load has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cached", html(view));
        // Neither onReceiveAd nor onShowedAd comes for the cached banner.
        assertEquals(List.of("CONNECTION_ERROR"), events);
    }

    @Test
    public void installIsPingedUntilTheServerAcceptsIt() throws Exception {
        synchronized (AdvertisingIdClient.class) { // the advertising id is still being looked up
            view("stranger");
        }
        // The first ping carries only the app id, the advertising id and v=1.
        await(() -> server.installPings.get() == 1);
        assertEquals("aid=stranger&did=" + AdvertisingIdClient.getAdvertisingIdInfo(activity).getId() + "&v=1", server.queries.get(0));
        view("app");
        await(() -> server.installPings.get() == 2);
        Context context = activity;
        // An accepted ping is kept in the installs preferences under the app id; the rejected
        // stranger is never recorded.
        await(() -> context.getSharedPreferences("installs", Context.MODE_PRIVATE).getBoolean("app", false));
        assertFalse(context.getSharedPreferences("installs", Context.MODE_PRIVATE).contains("stranger"));
        // With app recorded, this view sends no third ping.
        view("app").loadAd("en", "install");
        await(() -> events.contains("noAdFound"));
        assertEquals(2, server.installPings.get());
    }

    @Test
    public void networkIsAvailableOnlyWithAnActiveNetwork() {
        assertTrue(Utils.isNetworkAvailable(activity));
        // With no active network info, the check fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.isNetworkAvailable(activity));
    }
}
