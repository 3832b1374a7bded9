/*
 * Holds what the my-page tests share. Before each test, the LocalBroadcastManager singleton is
 * reset, a ContentServer is started, the sign-in setting is pointed at it, and the splash is run
 * until it finishes its guest sign-in. After the test, the server is stopped. The static helpers
 * sign in through LoginActivity, open the main screen on its my tab, read or clear the queue of
 * started intents, and pump the main looper until a condition holds.
 */
package com.huawei.videocloud.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.logic.impl.login.LoginActivity;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.main.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.content.ContentServer;

/**
 * What the my-page tests share: the app started from its launcher against the content stand-in,
 * sign-in on the sign-in page, the my-page tab of the main screen, and waiting for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MineScreens {
    /**
     * Signed in with the password that signIn() passes; MyPageTest expects it shown as
     * 555****0001.
     */
    static final String USER = "5550100001";

    /**
     * Package-private, so subclasses can build expected URLs from it.
     */
    ContentServer server;

    /** Starts the server, and the app from its launcher with its sign-in pointed at the server. */
    @Before
    public void startApp() throws Exception {
        // a fresh process: no local receivers left from the screens of an earlier test
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // mInstance is a private static field, so it must be made accessible first; once it is
        // null, the next getInstance makes a new manager.
        localBroadcasts.setAccessible(true);
        localBroadcasts.set(null, null);
        server = ContentServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        // Built with no intent of its own; it finishes once its guest sign-in is done.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(splash::isFinishing);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs the user in on the sign-in page that the my page opens. */
    static void signIn() {
        signIn(USER, "standin123");
    }

    static void signIn(String user, String password) {
        // Clears older intents so that nextStarted below gives the sign-in screen that
        // startLoginActivity asks for.
        forgetStarted();
        // Started with "my" as its first argument and empty strings for the other two.
        LoginTool.getInstance().startLoginActivity("my", "", "");
        Activity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        ((EditText) login.findViewById(R.id.service_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.service_login_password)).setText(password);
        login.findViewById(R.id.service_login_ok).performClick();
        // The sign-in counts as done only when checkLogin reports it.
        waitFor(() -> LoginTool.getInstance().checkLogin());
    }

    /** Opens the main screen on its my-page tab. */
    static MyselfShowFragment openMyPage() {
        PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my).performClick();
        // Runs the work posted by the tab switch, so the my-page fragment is added before the
        // fragment manager is searched.
        ShadowLooper.idleMainLooper();
        // Drops the intents raised by building the main screen, so a test's next nextStarted gives
        // what its own tap opens.
        forgetStarted();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyselfShowFragment) {
                return (MyselfShowFragment) fragment;
            }
        }
        // Reached when no MyselfShowFragment was added.
        throw new AssertionError("no my page");
    }

    /** The screen the app was last asked to open. */
    static Intent nextStarted() {
        // Returns null when the app has started nothing the test has not already read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets the screens asked for so far, so that nextStarted gives the next one. */
    static void forgetStarted() {
        // Pops intents until none is left; the loop body does nothing.
        while (nextStarted() != null) {
            continue;
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static boolean shown(View view) {
        // A view that is missing counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    static void waitFor(Callable<Boolean> condition) {
        try {
            // The limit is 30000 ms of wall-clock time. Each pass moves the looper 20 ms and
            // checks the condition before sleeping 20 ms, so even a condition that already holds
            // gets one idle first.
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
            }
        } catch (Exception e) {
            // An exception from the condition or an interrupt during the sleep ends the wait as a
            // test failure.
            throw new AssertionError(e);
        }
        // Reached only when 30 s pass without the condition holding.
        throw new AssertionError("timed out waiting for the server's answer");
    }
}
