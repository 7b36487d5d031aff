// Stand-in for React Native (not loadable under Robolectric): a map sent to JavaScript.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);
}
