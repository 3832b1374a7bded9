/*
 * Static registry of open activities, guarded by one class lock and read out only as copies.
 */
package com.huawei.videocloud.framework.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that all of them can be finished at once (kick-out, language
 * switch, exit).
 */
public final class ActivityHelper {

    /**
     * Holds strong references, so each activity must be removed when it is destroyed or it stays
     * reachable; null and duplicate activities are not added.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    private ActivityHelper() {
    }

    public static synchronized void addActivity(Activity activity) {
        if (activity != null && !ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * @return the kept activities, oldest first
     */
    public static synchronized List<Activity> getActivities() {
        return new ArrayList<Activity>(ACTIVITIES);
    }

    /**
     * Finishes every kept activity and forgets them.
     */
    public static synchronized void finishAll() {
        // Loops over a copy because the lock is reentrant: a change to the list made from this
        // thread while the loop runs cannot break the iteration. Activities that are already
        // finishing are skipped.
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
