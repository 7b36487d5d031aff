// Stand-in for a React Native npm package whose Java needs React Native's full API: no modules and no views.
package com.i18n.reactnativei18n;

import com.facebook.react.ReactPackage;

public class ReactNativeI18n implements ReactPackage {
}
