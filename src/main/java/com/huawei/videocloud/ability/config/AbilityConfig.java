/*
 * Process-wide holder of one Context, created eagerly. getAppContext returns null until
 * setAppContext is called, and each later call replaces the stored value.
 */
package com.huawei.videocloud.ability.config;

import android.content.Context;

/**
 * Holds the application context for the ability layer.
 */
public final class AbilityConfig {

    private static final AbilityConfig INSTANCE = new AbilityConfig();

    private Context appContext;

    private AbilityConfig() {
    }

    public static AbilityConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }
}
