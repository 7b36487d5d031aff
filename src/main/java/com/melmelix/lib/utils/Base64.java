package com.melmelix.lib.utils;

public class Base64 {

    /**
     * Standard alphabet, padded, no line breaks; the options change none of that.
     */
    public static String encodeBytes(byte[] source, int options) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
