// Stand-in for a React Native npm package whose Java needs React Native's full API: no modules and no views.
package io.neson.react.notification;

import com.facebook.react.ReactPackage;

public class NotificationPackage implements ReactPackage {
}
