/*
 * An eagerly created singleton that wraps a Facebook AppEventsLogger. initFacebookLoggerManager
 * builds the logger from the application context, and sendEvent forwards each event's name and
 * bundle to it. Until init has succeeded, sendEvent logs a line and drops the event.
 */
package com.huawei.videocloud.framework.component.facebookLogger;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;

/**
 * 类FacebookLoggerManager.java的实现描述：管理facebook report
 */
public class FacebookLoggerManager {

    private static final String TAG = "FacebookLoggerManager";

    /**
     * Built when the class loads, so getManager never returns null and needs no locking.
     */
    private static FacebookLoggerManager sManager = new FacebookLoggerManager();

    private AppEventsLogger logger;

    private FacebookLoggerManager() {
    }

    public static FacebookLoggerManager getManager() {
        return sManager;
    }

    public void initFacebookLoggerManager() {
        Context context = EnvironmentEx.getApplicationContext();
        // With no context the logger stays null and later events are dropped; a later call can
        // still create it.
        if (context == null) {
            Logger.w(TAG, "initFacebookLoggerManager, no context return");
            return;
        }
        // Calling init again replaces any existing logger.
        logger = AppEventsLogger.newLogger(context);
    }

    /**
     * 
     * @param event
     */
    public void sendEvent(FacebookLoggerEvent event) {
        Logger.i(TAG, "sendEvent " + event);
        // The request is logged above before this check, so dropped events still leave a trace.
        if (logger == null) {
            Logger.i(TAG, "sendEvent: logger is null,return");
            return;
        }
        logger.logEvent(event.getEventName(), event.getBundle());
    }

}
