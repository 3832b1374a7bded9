/*
 * Static holder of the application context; getApplicationContext returns null until
 * registAppContext has run.
 */
package com.huawei.videocloud.framework.utils.system;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand; App registers it first thing.
 */
public final class EnvironmentEx {

    private static Context appContext;

    private EnvironmentEx() {
    }

    public static void registAppContext(Context context) {
        // Keeps the application context rather than the caller's own, so the static reference
        // never holds an Activity alive.
        appContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
