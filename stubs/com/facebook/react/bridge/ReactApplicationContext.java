// Stand-in for React Native (not loadable under Robolectric): the application's ReactContext.
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context, ReactInstanceManager reactInstanceManager) {
        super(context, reactInstanceManager);
    }
}
