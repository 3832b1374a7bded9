/*
 * Robolectric tests of the content service, signed in and looked up through the base class
 * helpers. The first drives the short-video page through play, pause and resume, advancing the
 * main looper's clock to move playback time. The second asks twice for a tab's category list and
 * checks that each message arrives once, in order, with no thread crashing.
 */
package com.elrotec.plugable.api.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotec.plugable.api.content.data.TabIdWrapper;
import com.elrotec.plugable.api.player.IServicePlayer;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.pluginbase.view.BaseViewProxy;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J11: the short video page plays, pauses and resumes from the detail's bookmark, which the playlet
 * tab of DiscoverAndTabsTest does not follow (its list is that test's; the browse columns are
 * BrowseFragmentTest's).
 */
public class ContentServiceTest extends PluginServicesTest {

    @Test
    public void theShortVideoPageShowsTheCategoryAndPlaysTheFirstFromItsBookmark() throws Exception {
        signIn(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IServiceContent content = service("content.IServiceContent");
        IServicePlayer player = service("player.IServicePlayer");
        BaseViewProxy page = (BaseViewProxy) content.getShortVideoView(activity, "1004");
        final ListView list = (ListView) page.getView().findViewById(R.id.service_short_video_list);
        TextView playing = (TextView) page.getView().findViewById(R.id.service_short_video_playing);
        page.fetchData();
        // the page resumes before its list has come
        player.startShortVideoPlay();
        awaitUntil(() -> list.getCount() == 2);

        // Three seconds of main-looper time pass, so the position read on pause is 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.pauseShortVideoPlay();
        assertEquals("Paused: Cat Minute 00:03", playing.getText().toString());

        // back from the detail page, which kept where it got to
        player.cacheVodBookmark("301", 40000, 120000);
        player.startShortVideoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Playing: Cat Minute 00:41", playing.getText().toString());
    }

    /** J5: a tab page asks for its next page again before the first has come; its one page comes once. */
    @Test
    public void aSecondAskBeforeTheOnlyPageOfATabHasComeSendsItOnce() throws Exception {
        signIn(null, null);
        IServiceContent content = service("content.IServiceContent");
        final List<Integer> sent = new ArrayList<>();
        TabIdWrapper tab = new TabIdWrapper();
        tab.setTabId("1000"); // four columns, fewer than a page
        // Records each message's what on the main thread, in arrival order.
        tab.setHandler(new Handler(Looper.getMainLooper(), message -> sent.add(message.what)));
        content.registerTabHandler(tab);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches uncaught exceptions from any thread, so a crash on the background thread fails
        // the assertNull below instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            assertEquals(0, content.fetcherTabCategoryList(tab));
            assertEquals(0, content.fetcherTabCategoryList(tab));
            awaitUntil(() -> sent.size() == 2);
            // Joins the named background thread for up to 5 s, so whatever it still does has
            // happened before the checks.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("ThreadUtil-background".equals(thread.getName())) {
                    thread.join(5000);
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash.get());
        // A repeat of the one page would add messages. Exact equality with columns then column
        // contents therefore proves each was sent once.
        assertEquals(Arrays.asList(ServiceContentImpl.MSG_COLUMNS, ServiceContentImpl.MSG_COLUMN_CONTENTS), sent);
    }
}
