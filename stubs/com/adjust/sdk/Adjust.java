// Stand-in for the Adjust SDK: records each tracked event in TRACKED; sends nothing.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {

    public static final List<AdjustEvent> TRACKED = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    /**
     * Empty here; the SDK starts its tracking from this config.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        TRACKED.add(event);
    }
}
