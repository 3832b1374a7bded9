/*
 * Tracks a controller's running tasks in a map keyed by id, and every access happens under the
 * instance lock. Ids come from one counter shared by all controllers, and cancelling removes a
 * task from the map before cancelling it.
 */
package com.huawei.videocloud.controller;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the tasks a controller has started under their ids, so they can be cancelled one by one
 * or all together. Task ids are unique in the process.
 */
public abstract class BaseController {

    private static final AtomicInteger NEXT_TASK_ID = new AtomicInteger(1);

    private final Map<Integer, BaseAsyncTask> tasks = new HashMap<Integer, BaseAsyncTask>();

    public static int generateTaskId() {
        return NEXT_TASK_ID.getAndIncrement();
    }

    public synchronized int registeTask(BaseAsyncTask task) {
        int taskId = generateTaskId();
        tasks.put(taskId, task);
        return taskId;
    }

    /**
     * A caller-chosen id that is already in use replaces the stored task, which can then no longer
     * be cancelled through this map.
     */
    public synchronized void registeTask(int taskId, BaseAsyncTask task) {
        tasks.put(taskId, task);
    }

    public synchronized void cancelTask(long taskId) {
        BaseAsyncTask task = tasks.remove((int) taskId);
        if (task != null) {
            task.cancel(true);
        }
    }

    public synchronized void cancelAllTask() {
        for (BaseAsyncTask task : tasks.values()) {
            task.cancel(true);
        }
        tasks.clear();
    }
}
