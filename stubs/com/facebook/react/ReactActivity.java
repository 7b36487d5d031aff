// Stand-in for React Native (not loadable under Robolectric): shows a root view for the main component.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactRootView rootView = new ReactRootView(this);
        rootView.startReactApplication(
                ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager(),
                getMainComponentName());
        setContentView(rootView);
    }
}
