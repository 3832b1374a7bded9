/*
 * Tests of the main screen's tabs against ContentServer. Before each test a new server is started,
 * the app signs in through startApp and PhoneMainActivity is built; the server is stopped after
 * each test. Each test selects a tab, finds its fragment with tab, waits until the fragment's
 * adapters hold the server's data, and then checks the titles shown.
 */
package com.huawei.videocloud.ui.content;

import static com.huawei.videocloud.ui.content.ContentScreens.shown;
import static com.huawei.videocloud.ui.content.ContentScreens.startApp;
import static com.huawei.videocloud.ui.content.ContentScreens.waitFor;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.ui.content.secondary.DiscoverNormalMoreActivity;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.view.banner.browse.AdsBanner;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.main.fragment.LiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.content.ContentServer;

/**
 * J10, J11 and J12: the discover tab with its search button and "more" list, the playlet page of
 * the browse tab and the live tab, each showing what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverAndTabsTest {
    private ContentServer server;

    private PhoneMainActivity main;

    @Before
    public void openMain() throws Exception {
        server = ContentServer.start();
        // The sign-in must finish before the main activity is built, so its tabs load content as a
        // signed-in user.
        startApp(server, true);
        main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the first attached fragment of the given type, scanning the main activity's fragment
     * manager. It fails if the pager has not yet created that tab.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * J10: the discover tab shows the banner of the featured category's sub-categories and the
     * columns with the server's posters, its search button opens search, and "more" of a category
     * (as its columns and banner call it) lists that category's titles in DiscoverNormalMoreActivity.
     */
    @Test
    public void discoverShowsBannerAndColumnsAndOpensSearchAndMore() {
        // Selecting page 2 has the pager create the DiscoverFragment that tab looks up next.
        main.getViewPager().setCurrentItem(2);
        DiscoverFragment discover = tab(DiscoverFragment.class);
        AdsBanner banner = (AdsBanner) discover.getView().findViewById(R.id.ads_banner_for_big_poster);
        // The banner fills asynchronously from the server, so its poster adapter is polled rather
        // than read at once.
        waitFor(() -> shown(banner) && banner.getPosterAdatper().getCount() > 0);
        View column = discover.columnContainer.getChildAt(0);
        RecyclerView posters = (RecyclerView) column.findViewById(R.id.horiz_list_view);
        waitFor(() -> shown(column) && posters.getAdapter().getItemCount() > 0);
        // Measuring and laying out give the RecyclerView a size so it binds view holders; without
        // this, findViewHolderForAdapterPosition(0) returns null.
        posters.measure(0, 0);
        posters.layout(0, 0, 1080, 1920);
        assertEquals("Movies", ((TextView) column.findViewById(R.id.category_name)).getText().toString());
        assertEquals("The Quiet Orchard", ((TextView) posters.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_poster_name)).getText().toString());
        // started fails unless the search click queued a SearchActivityNow start.
        discover.getView().findViewById(R.id.discover_header_search).performClick();
        started(main, SearchActivityNow.class);

        // The category is built by hand with the id "1001" and the name "Movies" checked above,
        // and passed straight to VodUtil, which opens the "more" screen the same way its columns
        // and banner do.
        Category movies = new Category();
        movies.setCategoryId("1001");
        movies.setName("Movies");
        VodUtil.getInstance().goToDiscoverNormalMoreActivity(main, movies);
        // The activity is built from the intent the main activity started, so it receives the
        // category that VodUtil put in it.
        DiscoverNormalMoreActivity more = Robolectric.buildActivity(DiscoverNormalMoreActivity.class,
                started(main, DiscoverNormalMoreActivity.class)).setup().get();
        RecyclerView titles = (RecyclerView) more.findViewById(R.id.recycler_view);
        // 12 is the number of titles the server holds for that category; the adapter may still be
        // null until the first answer comes back.
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 12);
        assertEquals("Movies", ((TextView) more.findViewById(R.id.common_title_center_tv)).getText().toString());
    }

    @Test
    public void playletPageShowsTheContentServiceView() {
        BrowseFragment browse = tab(BrowseFragment.class);
        // Waiting for more than one page lets the server's categories, including the playlet one,
        // join the pager.
        waitFor(() -> browse.pagerAdapter.getCount() > 1);
        PlayletFragment playlet = null;
        // Every playlet page found is selected in turn, so with several of them the last one is
        // kept.
        for (int i = 0; i < browse.pagerAdapter.getCount(); i++) {
            if (browse.pagerAdapter.getFragment(i) instanceof PlayletFragment) {
                browse.tabStrip.setSelectedPosition(i);
                playlet = (PlayletFragment) browse.pagerAdapter.getFragment(i);
            }
        }
        PlayletFragment page = playlet;
        assertTrue("a playlet category", page != null);
        // The list is looked up through the main activity, since the selected page's views sit in
        // its view tree.
        ListView videos = (ListView) main.findViewById(R.id.service_short_video_list);
        // Two short videos are expected; the adapter's items are the video titles as plain
        // strings.
        waitFor(() -> videos != null && videos.getAdapter().getCount() == 2);
        assertEquals("Cat Minute", videos.getAdapter().getItem(0));
    }

    @Test
    public void liveTabShowsTheLiveServiceView() {
        main.getViewPager().setCurrentItem(1);
        LiveFragment live = tab(LiveFragment.class);
        // Called directly, so the live tab starts loading before the wait.
        live.externalInitFragment();
        ListView channels = (ListView) live.getView().findViewById(R.id.service_live_list);
        waitFor(() -> channels != null && channels.getAdapter().getCount() == 1);
        // Channel items are maps, and the name sits under the "channel" key.
        assertEquals("City TV", ((Map<?, ?>) channels.getAdapter().getItem(0)).get("channel"));
    }
}
