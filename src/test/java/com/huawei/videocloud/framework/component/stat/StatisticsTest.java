package com.huawei.videocloud.framework.component.stat;

import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.started;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.surfaceCreated;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.e;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.CommonLibUtil;
import com.huawei.videocloud.ui.content.secondary.download.DownloadScreens;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.secondary.search.view.SearchResultView;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.main.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;

import standin.content.ContentServer;

/**
 * J51: what the screens report (home shown, search keywords, detail shown, play buffer delay, a
 * share) reaches the stat service with its values, and Google Analytics, the Facebook logger and
 * Adjust, once the start has set them up with the configuration that sign-in brings.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        startSignedIn(server);
    }

    /**
     * Starts the app from its launcher, which signs in again the user who signed in on an earlier
     * run, against the content stand-in.
     */
    private static void startSignedIn(ContentServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("usermgr", Context.MODE_PRIVATE).edit()
                .putString("user", DownloadScreens.USER)
                .putString("password", CommonLibUtil.encrypt(DownloadScreens.PASSWORD)).commit();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(splash::isFinishing);
    }

    @After
    public void stop() {
        DownloadScreens.endApp();
        server.stop();
    }

    /** The stat service's record of the event: "event NAME into TABLE: {C1=.., ..}, app KEY, user ID". */
    private static String reported(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ServiceStatImpl")) {
            if (item.msg.startsWith("event " + event + " ")) {
                return item.msg;
            }
        }
        return null;
    }

    /** The event went to the stat logic made with sign-in's access key, filed under the table, with the values. */
    private static void assertReported(String event, String table, String... values) {
        String record = reported(event);
        assertTrue(record, record.startsWith("event " + event + " into " + table + ": {")
                && record.endsWith("app standin-edata, user " + DownloadScreens.USER));
        for (String value : values) {
            assertTrue(record, record.contains(value));
        }
    }

    @Test
    public void theScreensEventsReachTheStatServiceAndAnalyticsWithTheirValues() {
        Robolectric.buildActivity(PhoneMainActivity.class).setup();
        waitFor(() -> reported("show_home_delay") != null);
        assertReported("show_home_delay", "null", "C1=standin", "C3=");

        SearchActivityNow search = Robolectric.buildActivity(SearchActivityNow.class).setup().get();
        search.getEtSearch().setText("Storm");
        search.getEtSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> reported("search_keywords") != null);
        assertReported("search_keywords", "Storm", "C1=standin", "C3=succ");

        SearchResultView results = (SearchResultView) search.findViewById(R.id.custom_search_view);
        ListView movies = (ListView) ((FragmentPagerAdapter) results.viewPager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.lv_search_result);
        waitFor(() -> movies.getAdapter().getCount() > 1);
        movies.getAdapter().getView(0, null, movies).performClick();
        assertReported("video_details", "101", "C1=standin", "C5=Storm Over the Harbour");
        Map<String, String> detailHit = null;
        for (Map<String, String> hit : e.SENT) {
            detailHit = "101".equals(hit.get("&ea")) ? hit : detailHit;
        }
        assertEquals("UA-000000-1", detailHit.get("&tid"));
        assertEquals("Storm Over the Harbour", detailHit.get("&el"));

        Activity black = Robolectric.buildActivity(PhoneVodBlackActivity.class,
                started(search, PhoneVodBlackActivity.class)).setup().get();
        PhoneVodDetailActivity detail = Robolectric.buildActivity(PhoneVodDetailActivity.class,
                shadowOf(black).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.multipleViewControl.mainPlayer.playerCore != null);
        surfaceCreated(detail.playerMultipleView.surfaceView);
        waitFor(() -> reported("video_play_buffer_delay") != null);
        assertReported("video_play_buffer_delay", "101", "C1=standin", "C4=", "C7=Storm Over the Harbour");
        // Adjust, started by the start's broadcast, has the app's start
        boolean appStart = false;
        for (AdjustEvent event : Adjust.TRACKED) {
            appStart |= event.eventToken.equals(RuntimeEnvironment.getApplication().getString(R.string.m_adjust_event_app_start));
        }
        assertTrue(appStart);

        // a share to Facebook: its logger (started by the configuration's Facebook key), Adjust and
        // the stat service hear of it; the share page is given that key as the app id
        detail.findViewById(R.id.activity_vod_detail_iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_facebook).performClick();
        String shared = ShareDialog.SHOWN.get(ShareDialog.SHOWN.size() - 1).getContentUrl().toString();
        assertTrue(shared, shared.contains("&app_id=standin-facebook&"));
        assertEquals("FB Share", AppEventsLogger.LOGGED.get(AppEventsLogger.LOGGED.size() - 1).getString("_eventName"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.m_adjust_event_share_on_facebook),
                Adjust.TRACKED.get(Adjust.TRACKED.size() - 1).eventToken);
        // the user posts it: Facebook's screen answers the detail
        ReflectionHelpers.callInstanceMethod(detail, "onActivityResult", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        assertReported("shares", "101", "C1=standin", "C3=facebook", "C4=0", "C5=Storm Over the Harbour");
    }
}
