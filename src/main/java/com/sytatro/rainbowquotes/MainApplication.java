/*
 * Sets up React Native for the app. The application object creates one ReactNativeHost when it is
 * built and returns that same host every time it is asked. The host's package list registers the
 * native modules and views that the JavaScript side can use.
 */
package com.sytatro.rainbowquotes;

import android.app.Application;

import cl.json.RNSharePackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.evollu.react.fa.FIRAnalyticsPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.i18n.reactnativei18n.ReactNativeI18n;
import com.joshblour.reactnativepermissions.ReactNativePermissionsPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.react.rnspinkit.RNSpinkitPackage;
import com.sbugert.rnadmob.RNAdMobPackage;
import com.melmelix.rnwraper.RNAlekUtilsPackage;
import com.melmelix.rnwraper.RNStartAdPackage;

import io.neson.react.notification.NotificationPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {



    /**
     * Built as a field initializer, so the host exists before getReactNativeHost is first called
     * and is shared by all callers.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected boolean getUseDeveloperSupport() {
            // Returning false turns off React Native developer support features such as the dev
            // menu.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package contributes native modules or views. MainReactPackage supplies the core
            // set and the others add the imported libraries. Arrays.asList returns a fixed-size
            // list.
            return Arrays.<ReactPackage>asList(
                    new RNSpinkitPackage(),
                    new MainReactPackage(),
                    new VectorIconsPackage(),
                    new RNSharePackage(),
                    new ReactNativeI18n(),
                    new RNFetchBlobPackage(),
                    new LinearGradientPackage(),
                    new RNAdMobPackage(),
                    new NotificationPackage(),
                    new ReactNativePermissionsPackage(),
                    new RNStartAdPackage(),
                    new RNAlekUtilsPackage(),
                    new FIRAnalyticsPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

}
