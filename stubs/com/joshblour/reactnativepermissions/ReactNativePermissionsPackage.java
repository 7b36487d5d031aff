// Stand-in for a React Native npm package whose Java needs React Native's full API: no modules and no views.
package com.joshblour.reactnativepermissions;

import com.facebook.react.ReactPackage;

public class ReactNativePermissionsPackage implements ReactPackage {
}
