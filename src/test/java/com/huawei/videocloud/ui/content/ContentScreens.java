/*
 * Shared helpers for the content tests. startApp swaps in a new task pool and then either signs in
 * through DownloadScreens or points the login URL preference at the server and lets the splash
 * screen run until it finishes. outage wraps one of the server's handlers so that it throws while
 * the returned flag is set. tapUntil clicks a view and drives the main looper until a condition
 * holds, and waitFor hands off to DownloadScreens. startApp must come before anything that runs
 * server tasks, because it replaces the static executor those tasks use.
 */
package com.huawei.videocloud.ui.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.ui.content.secondary.download.DownloadScreens;
import com.huawei.videocloud.ui.main.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.content.ContentServer;

/**
 * What the home, discover, search and detail tests share: the app started from its launcher
 * against the content stand-in, signed in as the login screen does (or left to the splash's own
 * guest sign-in), and waiting for the server's answers.
 */
@SuppressWarnings("unchecked")
public final class ContentScreens {
    private ContentScreens() {
    }

    /** Starts the app from its launcher; a user signs in at the user manager as the login screen does. */
    public static void startApp(ContentServer server, boolean signIn) {
        // The pool is swapped before any sign-in, so the login's own server tasks already run on
        // the new threads.
        freshTaskPool();
        if (signIn) {
            DownloadScreens.startAndSignIn(server);
            return;
        }
        // Without a sign-in, the splash is given the server's login URL (epgUrl() plus "Login") in
        // the "config_center" preferences; commit writes it at once, so the value is there before
        // the splash is built on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash finishing is the sign that its startup work, including the guest sign-in, has
        // completed.
        waitFor(splash::isFinishing);
    }

    /**
     * A fresh process has a fresh pool for the app's server tasks: those of an earlier test wait
     * for its main looper, which is gone, and would hold every thread of the shared pool.
     */
    private static void freshTaskPool() {
        try {
            Field pool = BaseAsyncTask.class.getDeclaredField("executorService");
            pool.setAccessible(true);
            // The field is static, hence set on null; each call installs a new pool of eight
            // threads and drops the old one.
            pool.set(null, Executors.newFixedThreadPool(8));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Has the server answer the named request with an error until the returned switch is turned
     * off; then it answers as before.
     */
    public static AtomicBoolean outage(ContentServer server, String name) {
        try {
            Field handlers = ContentServer.class.getDeclaredField("handlers");
            handlers.setAccessible(true);
            // The current handler is read from the server's private map before handle replaces it,
            // so the wrapper can still forward to it. The name must already have a handler for
            // forwarding to work once the switch is off.
            ContentServer.Handler real = ((Map<String, ContentServer.Handler>) handlers.get(server)).get(name);
            AtomicBoolean down = new AtomicBoolean(true);
            server.handle(name, request -> {
                if (down.get()) {
                    // Throwing inside the handler is what makes the server answer this request
                    // with an error.
                    throw new IllegalStateException("server down");
                }
                return real.handle(request);
            });
            return down;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view until the answer comes: a screen that throttles taps takes none within a
     * moment of another, nor the first one the app sees.
     */
    public static void tapUntil(View view, Callable<Boolean> answered) {
        try {
            // Up to 4 taps, each followed by up to 100 rounds of 20 ms of looper time plus 20 ms
            // of real sleep. That gives about 4 × 100 × 40 ms = 16 s before the final failure; the
            // real sleep gives background threads time to deliver.
            for (int tap = 0; tap < 4; tap++) {
                view.performClick();
                for (int i = 0; i < 100; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    if (answered.call()) {
                        return;
                    }
                    Thread.sleep(20);
                }
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, fails the test as an
            // assertion error.
            throw new AssertionError(e);
        }
        throw new AssertionError("no answer to the taps");
    }

    public static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper, its clock going as time does, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        DownloadScreens.waitFor(condition);
    }
}
