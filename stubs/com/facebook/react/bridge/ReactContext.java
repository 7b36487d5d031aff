// Stand-in for React Native (not loadable under Robolectric): a context that reaches JavaScript.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactInstanceManager;

public class ReactContext extends ContextWrapper {
    public final ReactInstanceManager mReactInstanceManager;

    public ReactContext(Context base, ReactInstanceManager reactInstanceManager) {
        super(base);
        mReactInstanceManager = reactInstanceManager;
    }

    /**
     * Gives the cast instance manager, not React Native's JavaScript proxy.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(mReactInstanceManager);
    }

    public Activity getCurrentActivity() {
        return mReactInstanceManager.getCurrentActivity();
    }
}
