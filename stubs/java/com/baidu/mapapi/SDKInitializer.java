/*
 * Stand-in for the Baidu map SDK (renderer; the real SDK is a native map renderer that cannot be
 * had here): remembers that the SDK was initialised, as MapView requires.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * True once initialize has run; MapView refuses to be built before that, as the real SDK does.
     */
    public static boolean isInitialized() {
        return appContext != null;
    }
}
