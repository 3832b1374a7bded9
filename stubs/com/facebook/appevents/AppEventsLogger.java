// Stand-in for the Facebook app events logger: records each logged event in LOGGED; sends
// nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {

    /** Every logged event: its name and parameters. */
    public static final List<Bundle> LOGGED = new CopyOnWriteArrayList<>();

    /**
     * Records no app launch here, unlike the Facebook SDK, which logs an activation event.
     */
    public static void activateApp(Context context) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Bundle event = new Bundle(parameters == null ? new Bundle() : parameters);
        event.putString("_eventName", eventName);
        LOGGED.add(event);
    }
}
