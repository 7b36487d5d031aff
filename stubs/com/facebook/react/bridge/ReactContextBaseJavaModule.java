// Stand-in for React Native (not loadable under Robolectric): a native module made with the app's context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
