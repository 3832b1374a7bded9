/*
 * Runs tasks on one shared cached thread pool that adds threads as needed, created when
 * InstanceHolder is first used. submit discards its Future, so a task's exception stays in that
 * Future and is never reported.
 */
package com.huawei.lark.push.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

    private ExecutorService executor;

    private TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public final void execute(Runnable runnable) {
        executor.submit(runnable);
    }

    public static final class InstanceHolder {
        private static TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }
}
