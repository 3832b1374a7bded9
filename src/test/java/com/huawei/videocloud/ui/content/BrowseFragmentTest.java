/*
 * Drives the browse tab of PhoneMainActivity against a ContentServer whose answers a test can
 * replace with handle or cut off with outage. openBrowse starts the app and finds the
 * BrowseFragment among the main screen's fragments. openTab, posters, title, titles and chip then
 * reach into tabs, columns and the filter list. RecyclerViews are measured and laid out by hand so
 * that findViewHolderForAdapterPosition finds holders. Each test waits on server answers with
 * waitFor or tapUntil rather than assuming they have arrived.
 */
package com.huawei.videocloud.ui.content;

import static com.huawei.videocloud.ui.content.ContentScreens.outage;
import static com.huawei.videocloud.ui.content.ContentScreens.shown;
import static com.huawei.videocloud.ui.content.ContentScreens.startApp;
import static com.huawei.videocloud.ui.content.ContentScreens.tapUntil;
import static com.huawei.videocloud.ui.content.ContentScreens.waitFor;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.secondary.vod.VodScreenActivity;
import com.huawei.videocloud.ui.content.secondary.vod.view.MyVodScrollView;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.content.IServiceContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.content.ContentServer;

/**
 * J5 to J8 (and J17 inline) on the browse tab of the main screen, against the content stand-in:
 * the category tabs and their column pages, the shuffle and "more" of a column, a poster tap
 * opening the detail over the tabs, a genre tap opening the filter list; and a failed load with
 * its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentTest {
    private ContentServer server;

    /**
     * Set by openBrowse; started intents are read from it.
     */
    private PhoneMainActivity main;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Throws when no fragment of the main screen is a BrowseFragment.
     */
    private BrowseFragment openBrowse() {
        startApp(server, true);
        main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrowseFragment) {
                return (BrowseFragment) fragment;
            }
        }
        throw new AssertionError("no browse tab");
    }

    /** Taps the category tab of that title and waits for its columns. */
    private static CategoryColumnFragment openTab(BrowseFragment browse, String title) {
        // Waits for more than one tab, so a home with a single tab would time out here;
        // aSingleCategoryShowsItsPage waits for its one tab itself.
        waitFor(() -> browse.pagerAdapter.getCount() > 1);
        for (int i = 0; i < browse.pagerAdapter.getCount(); i++) {
            if (title.equals(String.valueOf(browse.pagerAdapter.getPageTitle(i)))) {
                // Selecting in the tab strip switches the page; the fragment is then taken from
                // the adapter and its columns are awaited.
                browse.tabStrip.setSelectedPosition(i);
                CategoryColumnFragment page = (CategoryColumnFragment) browse.pagerAdapter.getFragment(i);
                waitFor(() -> page.columnContainer.getChildCount() > 0);
                return page;
            }
        }
        // Reached when no tab title equals the one asked for.
        throw new AssertionError("no tab " + title);
    }

    /** The posters of the page's first column, laid out, once the server's have come. */
    private static RecyclerView posters(CategoryColumnFragment page) {
        // Only the first column is used.
        View column = page.columnContainer.getChildAt(0);
        RecyclerView posters = (RecyclerView) column.findViewById(R.id.horiz_list_view);
        waitFor(() -> shown(column) && posters.getAdapter().getItemCount() > 0);
        // Measure and layout create the holders that title reads; without them
        // findViewHolderForAdapterPosition gives null.
        posters.measure(0, 0);
        posters.layout(0, 0, 1080, 1920);
        return posters;
    }

    private static String title(RecyclerView posters, int position) {
        // Throws a NullPointerException for a position that has no laid-out holder.
        return ((TextView) posters.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_poster_name)).getText().toString();
    }

    /** J5: the tabs are the home category's children; a column page shows that category's posters. */
    @Test
    public void tabsAndColumnsComeFromTheServer() {
        BrowseFragment browse = openBrowse();
        CategoryColumnFragment movies = openTab(browse, "Movies");
        // The server's home category gives four tabs.
        assertEquals(4, browse.pagerAdapter.getCount());
        assertEquals("Movies", ((TextView) movies.columnContainer.getChildAt(0).findViewById(R.id.category_name))
                .getText().toString());
        assertNotNull(title(posters(movies), 0));
    }

    /** J5: a home of one category shows that category's page, not the no-data view. */
    @Test
    public void aSingleCategoryShowsItsPage() {
        // Category 1000 gets one child, Movies with id 1001; every other category id gets an empty
        // list.
        server.handle("CategoryList", request -> "1000".equals(request.text("categoryid"))
                ? "<CategoryListResp><counttotal>1</counttotal><categorylist><category><id>1001</id><name>Movies</name>"
                        + "<hasChildren>0</hasChildren></category></categorylist></CategoryListResp>"
                : "<CategoryListResp><counttotal>0</counttotal><categorylist></categorylist></CategoryListResp>");
        BrowseFragment browse = openBrowse();
        // Waits for exactly one tab, unlike openTab's wait for more than one.
        waitFor(() -> browse.pagerAdapter.getCount() == 1);
        CategoryColumnFragment movies = (CategoryColumnFragment) browse.pagerAdapter.getFragment(0);
        View content = browse.getView().findViewById(R.id.content_layout);
        // columnContainer is checked for null first, because the page's view may not exist yet.
        waitFor(() -> shown(content) && movies.columnContainer != null && movies.columnContainer.getChildCount() > 0);
    }

    /** J5: a pull-down refresh that fails after the page had loaded, past the category cache, shows the error view. */
    @Test
    public void aFailedRefreshShowsTheNetworkError() {
        CategoryColumnFragment movies = openTab(openBrowse(), "Movies");
        ((IServiceContent) Framework.getInstance().findService("content.IServiceContent")).clearContentCache();
        // CategoryList fails from here on.
        outage(server, "CategoryList");
        // Down at y 10, two moves and up at y 800: a 790-pixel downward drag that sets off the
        // pull-to-refresh.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            movies.pullRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 800, 0));
        }
        waitFor(() -> shown(movies.networkErrorView));
    }

    /** J6: the shuffle keeps the column's titles; "more" opens the filter list of the column's category. */
    @Test
    public void shuffleAndMoreOfAColumn() {
        CategoryColumnFragment movies = openTab(openBrowse(), "Movies");
        View column = movies.columnContainer.getChildAt(0);
        RecyclerView posters = posters(movies);
        // The poster count before the shuffle.
        int shown = posters.getAdapter().getItemCount();
        column.findViewById(R.id.column_refresh_layout).performClick();
        // posters lays the list out again, so the count is read after the shuffle.
        assertEquals(shown, posters(movies).getAdapter().getItemCount());

        column.findViewById(R.id.ll_iv_more).performClick();
        Intent filter = started(main, VodScreenActivity.class);
        // The filter list gets the category id of the Movies column.
        assertEquals("1001", filter.getStringExtra("categoryId"));
    }

    /** J7 and J17 inline: a poster tap shows that title's detail over the tabs, with its synopsis panel. */
    @Test
    public void posterOpensTheDetailInsideTheMainScreen() {
        RecyclerView posters = posters(openTab(openBrowse(), "Movies"));
        String name = title(posters, 0);
        // The click opens the detail inside the main screen; the name is polled because it comes
        // from the server.
        posters.findViewHolderForAdapterPosition(0).itemView.performClick();
        View detail = main.findViewById(R.id.phone_vod_detail_view);
        assertEquals(View.VISIBLE, detail.getVisibility());
        TextView detailName = (TextView) detail.findViewById(R.id.activity_vod_detail_tv_movie_name);
        waitFor(() -> name.equals(detailName.getText().toString()));
        // The arrow opens the synopsis panel.
        detail.findViewById(R.id.activity_vod_detail_iv_arrow).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.synopsis_view).getVisibility());
    }

    /**
     * J8 and J9: a genre under the banner opens the filter list of that genre within the page's
     * scope; a tap on another genre, then on an order, asks the server again; all genres page after
     * 18 titles, and scrolling to the end loads the rest.
     */
    @Test
    public void genreOpensTheFilterList() {
        CategoryColumnFragment featured = openTab(openBrowse(), "Featured");
        RecyclerView genres = (RecyclerView) featured.getView().findViewById(R.id.video_genres);
        waitFor(() -> shown(genres));
        genres.measure(0, 0);
        // Laid out 1080 wide and 200 high so that the genre holders exist; position 1 is then
        // checked to be Action.
        genres.layout(0, 0, 1080, 200);
        TextView action = (TextView) genres.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textview_video_gener);
        assertEquals("Action", action.getText().toString());
        action.performClick();
        Intent intent = started(main, VodScreenActivity.class);
        assertEquals("Action", intent.getStringExtra("genre"));

        VodScreenActivity filter = Robolectric.buildActivity(VodScreenActivity.class, intent).setup().get();
        // Action is expected to give exactly one title.
        waitFor(() -> titles(filter).equals(Arrays.asList("Storm Over the Harbour")));
        // tapUntil gets the Comedy chip and a condition that the list shows only its title.
        tapUntil(chip(filter, R.id.vod_genre_layout, "Comedy"), () -> titles(filter).equals(Arrays.asList("Laugh Track")));
        assertTrue(filter.findViewById(R.id.vod_recycler_view).isShown());
        // The all chip is found by its resource label; its first page is expected to hold 18
        // titles.
        tapUntil(chip(filter, R.id.vod_genre_layout, filter.getString(R.string.m_browse_all)),
                () -> titles(filter).size() == 18);
        MyVodScrollView scroll = (MyVodScrollView) filter.findViewById(R.id.content_scrollview);
        // Scrolls to the bottom: the child's height minus the view's height is the largest offset.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // The listener's stop callback is called directly to ask for the next page.
        scroll.getOnScrollListener().onScorllStop(scroll);
        // The 18 titles plus the remaining 2 make 20.
        waitFor(() -> titles(filter).size() == 20);
        // Ordering by name must put these titles first, in alphabetical order.
        tapUntil(chip(filter, R.id.vod_order_layout, "Name"), () -> titles(filter).toString().startsWith("[Laugh Track, "
                + "Night Train to Varna, Storm Over the Harbour, The Quiet Orchard, Undertow 01,"));
    }

    /** The titles the filter list shows. */
    private static List<String> titles(VodScreenActivity filter) {
        RecyclerView list = (RecyclerView) filter.findViewById(R.id.vod_recycler_view);
        List<String> titles = new ArrayList<>();
        // With no adapter yet the list comes back empty, so a waitFor on it keeps polling.
        if (list.getAdapter() != null) {
            list.measure(0, 0);
            // Laid out tall so that the holders title reads are created.
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                titles.add(title(list, i));
            }
        }
        return titles;
    }

    /** The filter of that label in a row of the filter list. */
    private static View chip(VodScreenActivity filter, int row, String label) {
        ViewGroup chips = (ViewGroup) filter.findViewById(row);
        for (int i = 0; i < chips.getChildCount(); i++) {
            View chip = chips.getChildAt(i);
            // Each chip's label is in its vod_category_item_textview; no match ends in an
            // AssertionError.
            if (label.equals(((TextView) chip.findViewById(R.id.vod_category_item_textview)).getText().toString())) {
                return chip;
            }
        }
        throw new AssertionError("no filter " + label);
    }

    /** The tabs fail to load: the network error view shows, and a tap on it loads them again. */
    @Test
    public void aFailedLoadShowsTheNetworkErrorAndRetries() {
        // CategoryList keeps failing while the returned flag is true.
        AtomicBoolean down = outage(server, "CategoryList");
        BrowseFragment browse = openBrowse();
        View error = browse.getView().findViewById(R.id.network_exception_layout);
        waitFor(() -> shown(error));
        down.set(false);
        // A tap on the error view loads the tabs again.
        error.performClick();
        waitFor(() -> browse.pagerAdapter.getCount() > 1);
    }
}
