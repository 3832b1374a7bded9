/*
 * Static helpers that hand a Runnable to a fresh thread or to a handler on the main looper.
 */
package com.elrotec.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a new background thread or on the main (UI) thread.
 */
public final class ThreadUtil {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void runOnNewBackgroundThread(Runnable runnable) {
        // Every call starts a new thread outside any pool, and all of them share the same name.
        new Thread(runnable, "ThreadUtil-background").start();
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns. From any other thread it
        // runs later, when the main looper reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }
}
