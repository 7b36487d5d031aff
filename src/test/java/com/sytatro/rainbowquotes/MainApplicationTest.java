/*
 * Boots MainActivity under Robolectric and reaches the React instance manager through the
 * application's ReactNativeHost; start is shared with the other tests and the start command. One
 * test checks that the project's module and banner manager are registered under the names
 * JavaScript uses. The other calls appExit and expects ExitTrap to catch the JVM exit with status
 * 0.
 */
package com.sytatro.rainbowquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.melmelix.rnwraper.RNAlekUtilsModule;
import com.melmelix.rnwraper.RNStartAdBannerViewManager;

import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    public static ReactInstanceManager start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Test
    public void startRegistersTheProjectsModuleAndViewManager() {
        ReactInstanceManager react = start();
        assertTrue(react.modules.get("RNAlekUtilsModule") instanceof RNAlekUtilsModule);
        assertTrue(react.viewManagers.get("RNStartAd") instanceof RNStartAdBannerViewManager);
    }

    /**
     * Allows every permission so the runner keeps working, and turns System.exit into a
     * SecurityException that carries the status.
     */
    static class ExitTrap extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void appExitEndsTheProcessWithStatus0() throws Exception {
        ReactInstanceManager react = start();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            react.callMethod("RNAlekUtilsModule", "appExit");
            throw new AssertionError("appExit returned");
        } catch (InvocationTargetException e) {
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }
}
