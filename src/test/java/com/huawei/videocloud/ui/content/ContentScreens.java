package com.huawei.videocloud.ui.content;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.huawei.videocloud.ui.content.secondary.download.DownloadScreens;
import com.huawei.videocloud.ui.main.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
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
        if (signIn) {
            DownloadScreens.startAndSignIn(server);
            return;
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(splash::isFinishing);
    }

    /**
     * Has the server answer the named request with an error until the returned switch is turned
     * off; then it answers as before.
     */
    public static AtomicBoolean outage(ContentServer server, String name) {
        try {
            Field handlers = ContentServer.class.getDeclaredField("handlers");
            handlers.setAccessible(true);
            ContentServer.Handler real = ((Map<String, ContentServer.Handler>) handlers.get(server)).get(name);
            AtomicBoolean down = new AtomicBoolean(true);
            server.handle(name, request -> {
                if (down.get()) {
                    throw new IllegalStateException("server down");
                }
                return real.handle(request);
            });
            return down;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper, its clock going as time does, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        DownloadScreens.waitFor(condition);
    }
}
