/*
 * Plays JavaScript against the banner view manager. It mounts RNStartAd with lang, then sets
 * adPlaceID and appID in separate updates, and checks the events the instance manager receives for
 * tag 3 and the event constants it exports. The empty query list after adPlaceID shows that no
 * request goes out before appID is set.
 */
package com.melmelix.rnwraper;

import static com.melmelix.lib.SADViewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import adserver.AdServer;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.MapBuilder;
import com.sytatro.rainbowquotes.MainApplicationTest;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RNStartAdBannerViewManagerTest {

    @Test
    public void javaScriptMountsTheBannerAndReceivesItsEvents() throws Exception {
        AdServer server = new AdServer(new JSONObject(
                "{'quotes': {'en_top': {'ad': [{'html': 'Hi', 'package': 'com.example.hi', 'app_id': 'hi'}]}}}"));
        server.use();
        ReactInstanceManager react = MainApplicationTest.start();

        WebView banner = (WebView) react.createView(3, "RNStartAd", MapBuilder.<String, Object>of("lang", "en"));
        react.updateView(3, "RNStartAd", MapBuilder.<String, Object>of("adPlaceID", "top"));
        assertTrue(server.queries.isEmpty());
        react.updateView(3, "RNStartAd", MapBuilder.<String, Object>of("appID", "quotes"));
        await(() -> react.events.contains("3 onReceiveAd {}") && shadowOf(banner).getLastLoadData() != null);
        // Robolectric's WebView never finishes a page by itself, so onPageFinished is called by
        // hand to get onShowedAd.
        shadowOf(banner).getWebViewClient().onPageFinished(banner, "data:");
        assertTrue(react.events.contains("3 onShowedAd null"));

        // Changing appID on the mounted view loads again, now for an app the server rejects.
        react.updateView(3, "RNStartAd", MapBuilder.<String, Object>of("appID", "stranger"));
        await(() -> react.events.contains("3 onError {\"error\":\"RECEIVEAD_ERROR\"}"));
        server.stop();

        Map<String, Object> constants = react.viewManagers.get("RNStartAd").getExportedCustomDirectEventTypeConstants();
        // There are five event types, each registered under its own name.
        assertEquals(5, constants.size());
        for (String event : new String[] {"onReceiveAd", "onShowedAd", "onError", "onAdClicked", "noAdFound"})
            assertEquals(MapBuilder.of("registrationName", event), constants.get(event));
    }
}
