// Stand-in for the Adjust SDK: records the config it was started with, the resumed state and
// each tracked event in TRACKED; sends nothing.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {

    public static final List<AdjustEvent> TRACKED = new CopyOnWriteArrayList<>();

    public static volatile AdjustConfig config;

    public static volatile boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        TRACKED.add(event);
    }
}
