// Stand-in for React Native (not loadable under Robolectric): makes maps for JavaScript.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
