// Stand-in for React Native (not loadable under Robolectric): the view that holds a component's views.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        reactInstanceManager.attachRootView(this, moduleName);
    }
}
