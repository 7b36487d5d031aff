/*
 * Exposes SADView banners to React Native as the native component RNStartAd. The appID, adPlaceID
 * and lang props each store their value in a field of the manager and then retry loadAd. An ad is
 * requested only once both app id and language are non-null; the place id defaults to
 * SADView.PLACE_ID_DEFAULT. SADView listener callbacks are forwarded to JS as direct events
 * through the emitter captured when a view is created. Because the settings are manager fields,
 * every view created by this manager shares them.
 */
package com.melmelix.rnwraper;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.melmelix.lib.SADView;

import java.util.Map;

public class RNStartAdBannerViewManager extends SimpleViewManager<SADView> {
    public static final String REACT_CLASS = "RNStartAd";

    public static final String PROP_APP_ID = "appID";
    public static final String PROP_AD_PLACE_ID = "adPlaceID";
    public static final String PROP_LANG = "lang";

    /**
     * Each constant's string is both the event name sent to JS and its registration name.
     */
    public enum Events {
        EVENT_RECEIVE_AD("onReceiveAd"),
        EVENT_SHOWED_AD("onShowedAd"),
        EVENT_ERROR("onError"),
        EVENT_AD_CLICKED("onAdClicked"),
        EVENT_AD_NOT_FOUND("noAdFound");


        private final String mName;
        Events(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    /**
     * Assigned in createViewInstance and overwritten by each later view creation; the listener
     * callbacks depend on it.
     */
    private RCTEventEmitter mEventEmitter;

    protected String startAdAppId = null;
    protected String lang = null;
    protected String startAdPlaceId = SADView.PLACE_ID_DEFAULT;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected SADView createViewInstance(ThemedReactContext themedReactContext) {
        mEventEmitter = themedReactContext.getJSModule(RCTEventEmitter.class);
        return new SADView(themedReactContext.getCurrentActivity());
    }

    @Override
    @Nullable
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (Events event : Events.values()) {
            // Maps each name to a registrationName of the same name, e.g. onReceiveAd is delivered
            // to the JS prop onReceiveAd.
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }

    @ReactProp(name = PROP_AD_PLACE_ID)
    public void setAdPlaceID(final SADView sadView, String adPlaceId) {
        this.startAdPlaceId = adPlaceId;
        // Props can arrive in any order, so each setter retries the load. Once app id and language
        // are both set, every later prop change requests the ad again.
        loadAd(sadView);
    }

    @ReactProp(name = PROP_APP_ID)
    public void setAppID(final SADView sadView, String appId) {
        this.startAdAppId = appId;
        loadAd(sadView);
    }

    @ReactProp(name = PROP_LANG)
    public void setAdLang(final SADView sadView, String lang) {
        this.lang = lang;
        loadAd(sadView);
    }

    private void loadAd(final SADView sadView) {
        // Without both app id and language nothing is loaded and no listener is attached; the
        // place id is left out because it already has a default.
        if(this.startAdAppId != null && this.lang != null) {
            sadView.setApplicationId(startAdAppId);
            // A new listener replaces the previous one on every load, and each callback addresses
            // its event by the view's React tag from getId.
            sadView.setAdListener(new SADView.SADListener() {
                @Override
                public void onReceiveAd() {
                    WritableMap event = Arguments.createMap();
                    mEventEmitter.receiveEvent(sadView.getId(), Events.EVENT_RECEIVE_AD.toString(), event);
                }

                @Override
                public void onShowedAd() {
                    mEventEmitter.receiveEvent(sadView.getId(), Events.EVENT_SHOWED_AD.toString(), null);
                }

                @Override
                public void onError(SADView.ErrorCode error) {
                    WritableMap event = Arguments.createMap();
                    // Error codes become string names; an unrecognised code leaves the map empty,
                    // but the error event is still sent.
                    if (error == SADView.ErrorCode.CONNECTION_ERROR)
                        event.putString("error", "CONNECTION_ERROR");
                    else if (error == SADView.ErrorCode.SHOWAD_ERROR)
                        event.putString("error", "SHOWAD_ERROR");
                    else if (error == SADView.ErrorCode.RECEIVEAD_ERROR)
                        event.putString("error", "RECEIVEAD_ERROR");
                    else if (error == SADView.ErrorCode.INTERNAL_ERROR)
                        event.putString("error", "INTERNAL_ERROR");

                    mEventEmitter.receiveEvent(sadView.getId(), Events.EVENT_ERROR.toString(), event);
                }

                @Override
                public void onAdClicked() {
                    mEventEmitter.receiveEvent(sadView.getId(), Events.EVENT_AD_CLICKED.toString(), null);
                }

                @Override
                public void noAdFound() {
                    mEventEmitter.receiveEvent(sadView.getId(), Events.EVENT_AD_NOT_FOUND.toString(), null);
                }
            });
            // Uses whichever place id is current, which is the default if adPlaceID was never set.
            sadView.loadAd(this.lang, this.startAdPlaceId);

        }
    }
}
