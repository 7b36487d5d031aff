/*
 * Waits on the main looper until the load fails, with an onError or noAdFound event, or succeeds,
 * with any event and the banner's loaded data. On failure it returns quietly, since the instance
 * manager has already printed the event. On success it prints the banner, finishes its page by
 * hand and, only when asked, clicks.
 */
package com.sytatro.rainbowquotes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import adserver.AdServer;
import com.facebook.react.ReactInstanceManager;
import com.melmelix.lib.SADView;
import com.melmelix.lib.SADViewTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, run by the README's start command (not by the tests): the ad
 * server stand-in serves -Dads, MainActivity starts, and JavaScript's part is played here: it mounts
 * RNStartAd with -DappID, -Dlang and -DadPlaceID; with -Dclick=true it follows the banner's first
 * link, then calls RNAlekUtilsModule.appExit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory; a missing file ends the run with an
        // IOException.
        String ads = System.getProperty("ads", "stubs/ads.json");
        new AdServer(new JSONObject(new String(Files.readAllBytes(Paths.get(ads)), StandardCharsets.UTF_8))).use();
        ReactInstanceManager react = MainApplicationTest.start();

        Map<String, Object> props = new HashMap<>();
        // Unset props are left out, so their @ReactProp setters are never called.
        for (String prop : new String[] {"appID", "lang", "adPlaceID"})
            if (System.getProperty(prop) != null)
                props.put(prop, System.getProperty(prop));
        System.out.println("[js] mount RNStartAd " + props);
        SADView banner = (SADView) react.createView(2, "RNStartAd", props);

        BooleanSupplier failed = () -> react.events.stream().anyMatch(e -> e.contains(" onError ") || e.contains(" noAdFound "));
        SADViewTest.await(() -> failed.getAsBoolean() || react.events.size() > 0 && shadowOf(banner).getLastLoadData() != null);
        if (failed.getAsBoolean())
            return;
        String html = SADViewTest.html(banner);
        System.out.println("[app] banner " + html + " (height " + banner.getLayoutParams().height + " px)");
        WebViewClient engine = shadowOf(banner).getWebViewClient();
        // Robolectric's WebView doesn't finish pages itself, so this call stands in for it.
        engine.onPageFinished(banner, "data:");

        Matcher link = Pattern.compile("href=[\"']([^\"']+)").matcher(html);
        // Boolean.getBoolean is true only when the click property reads true, in any case.
        if (Boolean.getBoolean("click") && link.find()) {
            engine.shouldOverrideUrlLoading(banner, link.group(1));
            Intent intent = shadowOf(react.getCurrentActivity()).getNextStartedActivity();
            System.out.println("[app] started " + intent.getAction() + " " + intent.getDataString());
            System.out.println("[js] RNAlekUtilsModule.appExit()");
            // appExit ends the JVM with status 0, as MainApplicationTest checks, so nothing after
            // it runs.
            react.callMethod("RNAlekUtilsModule", "appExit");
        }
    }
}
