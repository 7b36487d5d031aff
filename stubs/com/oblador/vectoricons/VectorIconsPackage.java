// Stand-in for a React Native npm package whose Java needs React Native's full API: no modules and no views.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
