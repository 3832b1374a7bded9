// Stand-in for the Adjust start config.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public final String appToken;

    public final String environment;

    public LogLevel logLevel;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
