/*
 * Runs a subclass's call() on an executor while its callbacks run on a handler thread. The worker
 * blocks until each callback finishes, so the steps stay in order: onPreExecute, call, onSuccess,
 * then onFinally. When any earlier step throws, onException runs in place of the rest. Each
 * execute() wraps a new Task in a FutureTask kept in future, and cancel acts on that FutureTask.
 */
package com.huawei.videocloud.ability.util;

import android.os.Handler;
import android.os.Looper;

import com.elrotec.framework.plugable.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Background task: call() runs on the executor; onPreExecute, onSuccess / onException and
 * onFinally run on the handler's thread (the main thread unless a handler is given). An exception
 * thrown by call() or onPreExecute goes to onException instead of being lost.
 *
 * @param <T> result type of call()
 */
public abstract class SafeAsyncTask<T> implements Callable<T> {
    private static final String TAG = "SafeAsyncTask";

    /**
     * One pool of eight threads, shared by every task built without its own executor.
     */
    private static final Executor DEFAULT_EXECUTOR = Executors.newFixedThreadPool(8);

    protected Handler handler;

    protected Executor executor;

    protected FutureTask<Void> future;

    protected SafeAsyncTask() {
        this(null, DEFAULT_EXECUTOR);
    }

    protected SafeAsyncTask(Handler handler) {
        this(handler, DEFAULT_EXECUTOR);
    }

    protected SafeAsyncTask(Executor executor) {
        this(null, executor);
    }

    protected SafeAsyncTask(Handler handler, Executor executor) {
        // A null handler means the main looper's thread.
        this.handler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
        this.executor = executor;
    }

    public SafeAsyncTask<T> executor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public Executor executor() {
        return executor;
    }

    public void execute() {
        future = new FutureTask<Void>(new Task());
        executor().execute(future);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Returns false before execute() is called; afterwards it acts only on the most recent
        // run.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(T t) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        Logger.e(TAG, "task failed: " + e, e);
    }

    protected void onFinally() throws RuntimeException {
    }

    private final class Task implements Callable<Void> {
        @Override
        public Void call() throws Exception {
            try {
                onHandlerThread(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        onPreExecute();
                        return null;
                    }
                });
                // Skipped when onPreExecute threw. Exceptions from onPreExecute, call() and
                // onSuccess all go to onException, so a failing onSuccess still triggers
                // onException.
                final T result = SafeAsyncTask.this.call();
                onHandlerThread(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        onSuccess(result);
                        return null;
                    }
                });
            } catch (final Exception e) {
                onHandlerThread(new Callable<Object>() {
                    @Override
                    public Object call() {
                        onException(e);
                        return null;
                    }
                });
            } finally {
                // Runs whatever happened above. An exception thrown by onException still passes
                // through here first, then leaves call() into the FutureTask, which keeps it
                // rather than throwing it.
                onHandlerThread(new Callable<Object>() {
                    @Override
                    public Object call() {
                        onFinally();
                        return null;
                    }
                });
            }
            return null;
        }

        /**
         * Runs the step on the handler's thread and waits for it; its exception is thrown here.
         */
        private void onHandlerThread(final Callable<Object> step) throws Exception {
            // A one-element array lets the posted Runnable hand its exception back. The latch's
            // countDown and await order that write before the read below.
            final Exception[] failure = new Exception[1];
            final CountDownLatch done = new CountDownLatch(1);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        step.call();
                    } catch (Exception e) {
                        failure[0] = e;
                    } finally {
                        done.countDown();
                    }
                }
            });
            // Blocks the worker until the step has run. If the worker is interrupted, await throws
            // InterruptedException, which the catch above sends to onException; the already posted
            // step still runs later.
            done.await();
            if (failure[0] != null) {
                throw failure[0];
            }
        }
    }
}
