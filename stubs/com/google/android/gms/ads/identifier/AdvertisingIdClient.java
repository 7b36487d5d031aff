// Stand-in for Google Play services' AdvertisingIdClient (ad services are not rebuilt): gives this
// device one advertising id, made at random, to one caller at a time.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final Info INFO = new Info(UUID.randomUUID().toString());

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }

    public static final class Info {
        private final String mId;

        Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
