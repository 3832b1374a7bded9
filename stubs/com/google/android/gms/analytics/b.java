// Stand-in for Google Analytics (obfuscated name "b", the GoogleAnalytics entry): one instance
// per process; a(trackingId) gives that id's tracker.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class b {

    private static final b INSTANCE = new b();

    private final Map<String, e> trackers = new HashMap<>();

    private b() {
    }

    public static b a(Context context) {
        return INSTANCE;
    }

    public synchronized e a(String trackingId) {
        e tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new e(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
