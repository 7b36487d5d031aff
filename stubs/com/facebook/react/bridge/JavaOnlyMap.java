// Stand-in for React Native (not loadable under Robolectric): a WritableMap that prints as JSON.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;

public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}
