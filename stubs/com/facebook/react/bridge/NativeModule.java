// Stand-in for React Native (not loadable under Robolectric): a native module, known by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
