// Stand-in for React Native (not loadable under Robolectric). It keeps the native modules and view
// managers of the packages by name. The JavaScript bundle is not part of the project: in its place
// this class takes JavaScript's calls into native code (callMethod, createView, updateView) and is
// JavaScript's side of RCTEventEmitter, printing each event it receives and keeping it in events.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager implements RCTEventEmitter {
    public final Map<String, NativeModule> modules = new TreeMap<>();
    public final Map<String, ViewManager> viewManagers = new TreeMap<>();
    /** Events JavaScript received, as "tag name payload". */
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final ReactApplicationContext mReactContext;
    private ReactRootView mRootView;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(application, this);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext))
                modules.put(module.getName(), module);
            for (ViewManager viewManager : reactPackage.createViewManagers(mReactContext))
                viewManagers.put(viewManager.getName(), viewManager);
        }
    }

    void attachRootView(ReactRootView rootView, String moduleName) {
        mRootView = rootView;
        System.out.println("[react] started " + moduleName + "; modules " + modules.keySet()
                + "; view managers " + viewManagers.keySet());
    }

    public Activity getCurrentActivity() {
        return mRootView == null ? null : (Activity) mRootView.getContext();
    }

    /** JavaScript's call of a native module's @ReactMethod. */
    public Object callMethod(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = modules.get(moduleName);
        for (Method method : module.getClass().getMethods())
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class))
                return method.invoke(module, args);
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    /** As UIManager.createView: a view of the named manager, with its tag as id, added to the root. */
    public View createView(int tag, String className, Map<String, Object> props) throws Exception {
        View view = viewManagers.get(className).createView(new ThemedReactContext(mReactContext, getCurrentActivity()));
        view.setId(tag);
        mRootView.addView(view);
        updateView(tag, className, props);
        return view;
    }

    /** As UIManager.updateView: each prop goes to the manager's @ReactProp setter of that name. */
    public void updateView(int tag, String className, Map<String, Object> props) throws Exception {
        ViewManager viewManager = viewManagers.get(className);
        View view = mRootView.findViewById(tag);
        for (Map.Entry<String, Object> prop : props.entrySet())
            for (Method method : viewManager.getClass().getMethods()) {
                ReactProp reactProp = method.getAnnotation(ReactProp.class);
                if (reactProp != null && reactProp.name().equals(prop.getKey()))
                    method.invoke(viewManager, view, prop.getValue());
            }
    }

    @Override
    public void receiveEvent(int targetTag, String eventName, WritableMap event) {
        String line = targetTag + " " + eventName + " " + event;
        System.out.println("[js] event " + line);
        events.add(line);
    }
}
