// Stand-in for a React Native npm package whose Java needs React Native's full API: no modules and no views.
package com.react.rnspinkit;

import com.facebook.react.ReactPackage;

public class RNSpinkitPackage implements ReactPackage {
}
