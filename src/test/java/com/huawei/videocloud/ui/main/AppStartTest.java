/*
 * Boots the app the way Android does from its launcher, against a local ContentServer, and checks
 * what the start leaves behind: the guest session, the four main tabs, the stored session, the
 * kick-out and session-out broadcasts, the network-error toast and the top bar shortcuts. The
 * @Before method clears LocalBroadcastManager's singleton and points the sign-in URL preference at
 * the server. It then runs the launcher activity until it finishes, builds PhoneMainActivity from
 * the intent it started, and advances the main looper 2 s. Each test works on the shared splash,
 * main and server fields, and runUntil pumps the main looper while real time passes.
 */
package com.huawei.videocloud.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.elrotec.framework.foundation.Framework;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.cache.Session;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.memstore.ObjectStore;
import com.huawei.videocloud.logic.impl.event.VipActivity;
import com.huawei.videocloud.logic.impl.login.LoginActivity;
import com.huawei.videocloud.ui.content.BrowseFragment;
import com.huawei.videocloud.ui.content.DiscoverFragment;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.main.fragment.LiveFragment;
import com.huawei.videocloud.ui.mine.MyselfShowFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.content.ContentServer;

/**
 * The app started from its launcher as Android starts it, against the content stand-in: J1, J2,
 * J3 and J13.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The Robolectric application, whose preferences, package manager and broadcasts are those of
     * the app under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in launch and stopped in stop, so each test has its own server and a kick-out from
     * one test does not reach the next.
     */
    private ContentServer server;
    private Activity splash;
    /**
     * Built from the intent the splash started, already past setup and the 2 s hook delay when a
     * test begins.
     */
    private PhoneMainActivity main;

    @Before
    public void launch() throws Exception {
        // a fresh process: no local receivers left from the app of an earlier test
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The field is private, so access has to be opened before the null write can succeed.
        localBroadcasts.setAccessible(true);
        // A null target works because the field is static; the next getInstance then builds a new
        // manager, so receivers registered by an earlier test's activities miss this test's
        // broadcasts.
        localBroadcasts.set(null, null);
        // Started before the preference write, because the URL written there comes from this
        // server's epgUrl.
        server = ContentServer.start();
        // the sign-in address setting, pointed at the stand-in
        app.getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        // Asks the package manager for the launcher entry, so the test starts whichever activity
        // the manifest marks as launcher instead of naming a class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName turns the component name into a class, and asSubclass fails at once if it
        // is not an Activity; setup runs create, start and resume.
        splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // the splash signs in (as a guest) before it opens the main screen
        runUntil(() -> splash.isFinishing());
        // The kick-out test later reads the session id held here, so the guest sign-in must have
        // reached the session service.
        assertTrue(SessionService.getInstance().isLoginSuccess());
        // Robolectric only records a started activity, so the intent is read here and the main
        // screen is built from it by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneMainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(PhoneMainActivity.class, next).setup().get();
        // the network and kick-out hooks come 2 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theLauncherRunsTheStartUpWorkAndOpensTheFourTabs() {
        assertTrue(splash.isFinishing());
        assertTrue(Framework.getInstance().isInitialized());
        // The main pager's adapter holds one fragment per bottom tab.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) main.getViewPager().getAdapter();
        // Tab order is 0 browse, 1 live, 2 discover, 3 mine; the click below relies on "my" being
        // index 3.
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof BrowseFragment);
        assertTrue(tabs.getItem(1) instanceof LiveFragment);
        assertTrue(tabs.getItem(2) instanceof DiscoverFragment);
        assertTrue(tabs.getItem(3) instanceof MyselfShowFragment);
        main.findViewById(R.id.main_tab_my).performClick();
        assertEquals(3, main.getViewPager().getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_my).isSelected());
    }

    /** The session the sign-in committed stays stored, for the next start to load. */
    @Test
    public void theCommittedSessionStaysStored() {
        // Reads every stored Session straight from the object store, each with its Long value; a
        // single row means the sign-in wrote one session.
        Map<Session, Long> stored = new ObjectStore<Session>(Session.class, app).helper.queryAll(Session.class, "Session");
        assertEquals(1, stored.size());
        assertEquals(SessionService.getInstance().getSession().getSessionId(),
                stored.keySet().iterator().next().getSessionId());
    }

    @Test
    public void aKickOutShowsADialogThatCannotBeCancelledAndWhoseOkClosesEveryScreen() {
        // the session id is kept as its cookie, "JSESSIONID=..."
        server.kickOut(SessionService.getInstance().getSession().getSessionId().substring("JSESSIONID=".length()));
        // The click only records a start intent, so the search activity is built from it, and its
        // first request reaches a server that now treats the session as kicked out.
        main.findViewById(R.id.iv_search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivityNow.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // the search screen's first request is answered with 85983523
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be dismissable by back or an outside touch.
        assertFalse(shadowOf(dialog).isCancelable());
        // The OK button ends the process; NoExit turns System.exit into a SecurityException so the
        // test JVM survives, and the old manager is kept for the finally block.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            dialog.findViewById(R.id.delete_btn_ok).performClick();
            // Reached only if OK returned without trying to exit.
            fail("the app should have ended");
        } catch (SecurityException exited) {
            // Both screens are already finishing when exit is attempted, so OK finishes every
            // screen before ending the process.
            assertTrue(search.isFinishing());
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void aKickOutBeforeAScreenResumesShowsItsDialogOnTheNextScreen() {
        // the main screen resumed before the hooks came, so no screen is known to the app yet
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_kickout"));
        // Idling delivers the local broadcast; with no resumed screen known, the dialog can only
        // show once the next screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_search).performClick();
        Robolectric.buildActivity(SearchActivityNow.class, shadowOf(app).getNextStartedActivity()).setup();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void aSessionOutKeepsTheScreenAndLosingTheNetworkShowsTheNetworkErrorToast() {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.zbc.sessionout"));
        assertFalse(main.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports WiFi as disconnected, so the connectivity receiver sees no network when the
        // system broadcast below reaches it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast to the receiver the delayed hooks registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.m_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTopBarShortcutsOpenTheirScreens() {
        ViewPager categories = (ViewPager) main.findViewById(R.id.tab_pager);
        // Moves off the first category so the logo click has something to reset; the logo sends
        // the category pager back to 0.
        categories.setCurrentItem(1);
        assertEquals(1, categories.getCurrentItem());
        main.findViewById(R.id.iv_logo).performClick();
        assertEquals(0, categories.getCurrentItem());
        main.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivityNow.class.getName(), nextScreen());
        main.findViewById(R.id.iv_vip).performClick();
        assertEquals(VipActivity.class.getName(), nextScreen());
        // a guest signs in before history and downloads
        main.findViewById(R.id.iv_history).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        main.findViewById(R.id.iv_download).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    private String nextScreen() {
        // Each call consumes one recorded start intent, so it has to follow each click in order.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper, where the app's requests come back, until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        // 15 s of wall-clock time; each round sleeps 10 ms of real time, so at most about 1500
        // rounds run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Checked before each round, so a condition that already holds returns without idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the main looper's clock runs posts that are due, including delayed ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives other threads time to answer and post back to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the test go on where the app ends its process. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // Every exit code becomes an exception carrying that code.
            throw new SecurityException("exit " + status);
        }

        /**
         * Empty, so every other permission check passes; otherwise installing this manager or
         * restoring the old one could itself be refused.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }
    }
}
