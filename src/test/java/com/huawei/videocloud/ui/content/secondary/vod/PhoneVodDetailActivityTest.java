/*
 * Exercises the VOD detail screen. Each test gets a fresh content server, starts the app signed in
 * or not, and opens a title's detail through the black screen with openDetail. Tests tap views by
 * id, wait for the asynchronous data, and check the activity's own fields (currentEpisode,
 * episodeList, receivedVod, favoriteButton, noNetView) along with started intents, toasts and the
 * share widgets' SHOWN lists. Ids come from the server's data: 101 is the movie, 200 a series with
 * two seasons, and 104 a title with recommendations.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import static com.huawei.videocloud.ui.content.ContentScreens.shown;
import static com.huawei.videocloud.ui.content.ContentScreens.startApp;
import static com.huawei.videocloud.ui.content.ContentScreens.waitFor;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.openDetail;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.logic.impl.login.LoginActivity;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.content.ContentServer;

/**
 * J17 to J22 on the detail screen reached as a poster tap outside the main screen reaches it
 * (PhoneVodBlackActivity, then PhoneVodDetailActivity), against the content stand-in; and the
 * paths it checks: not signed in, no network. (J23's VIP prompt is PlayerTest's, with J25.)
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVodDetailActivityTest {
    private ContentServer server;

    /**
     * The server is started per test, but the app starts inside each test, because most tests need
     * a signed-in user and one needs none.
     */
    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Clicks the view found by id, without waiting for anything the click starts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** J17: the black screen hands on to the detail, which shows the title and the synopsis panel. */
    @Test
    public void opensDetailWithSynopsis() {
        startApp(server, true);
        PhoneVodDetailActivity activity = openDetail("101");
        assertEquals("Storm Over the Harbour",
                ((TextView) activity.findViewById(R.id.activity_vod_detail_tv_movie_name)).getText().toString());
        View rating = activity.findViewById(R.id.activity_vod_detail_tv_playtimes);
        View watched = activity.findViewById(R.id.number_watched_tv);
        // Requires the rating, watched count and year to sit left to right without overlap, using
        // the layout made during setup.
        assertTrue(rating.getRight() < watched.getLeft()
                && watched.getRight() < activity.findViewById(R.id.activity_vod_detail_tv_year).getLeft());
        click(activity, R.id.activity_vod_detail_iv_arrow);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.synopsis_view).getVisibility());
        String synopsis = ((TextView) activity.findViewById(R.id.vod_detail_synopsis_desc)).getText().toString();
        assertTrue(synopsis, synopsis.contains("harbour pilot"));
        assertEquals("Leo Hart,Ana Vale", ((TextView) activity.findViewById(R.id.vod_detail_actor)).getText().toString());
    }

    /** J18: a series lists the episodes of its first season; another season, and the all-episodes panel. */
    @Test
    public void seasonsAndEpisodes() {
        startApp(server, true);
        PhoneVodDetailActivity activity = openDetail("200");
        // Waits for both the selected episode and the whole first season, three episodes, before
        // reading them.
        waitFor(() -> activity.currentEpisode != null && activity.episodeList.size() == 3);
        assertEquals("211", activity.currentEpisode.getId());
        click(activity, R.id.activity_vod_detail_ll_more);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.episodmore_view).getVisibility());
        GridView grid = (GridView) activity.findViewById(R.id.rl_episod_more_gridview);
        // Positions are zero-based, so item 1 of the all-episodes grid is the second episode, 212,
        // after 211.
        grid.performItemClick(null, 1, 1);
        assertEquals("212", activity.currentEpisode.getId());

        GridView seasons = (GridView) activity.findViewById(R.id.activity_vod_detail_horizontalListView_season);
        // Tapping the second season loads its two episodes, the first being 221.
        seasons.performItemClick(seasons.getAdapter().getView(1, null, seasons), 1, 1);
        GridView episodes = (GridView) activity.findViewById(R.id.activity_vod_detail_horizontalListView_episod);
        waitFor(() -> episodes.getAdapter().getCount() == 2 && "221".equals(((Vod) episodes.getAdapter().getItem(0)).getId()));
    }

    /** J18: an episode index from the intent beyond the season's episodes shows the first episode. */
    @Test
    public void episodeIndexBeyondTheListShowsTheFirst() {
        startApp(server, true);
        Intent intent = VodUtil.getInstance().getToVodDetailIntent(RuntimeEnvironment.getApplication(), "200",
                AdjustEventValue.PLAY_FROM_CATEGORY).putExtra("vodIndex", 5);
        Activity black = Robolectric.buildActivity(PhoneVodBlackActivity.class, intent).setup().get();
        PhoneVodDetailActivity activity = Robolectric.buildActivity(PhoneVodDetailActivity.class,
                shadowOf(black).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.currentEpisode != null);
        assertEquals("211", activity.currentEpisode.getId());
    }

    /** J19: titles of the same genre are recommended, six inline and all under "more"; a tap on one opens its detail. */
    @Test
    public void recommendationOpensItsDetail() {
        startApp(server, true);
        PhoneVodDetailActivity activity = openDetail("104");
        RecyclerView recommended = (RecyclerView) activity.findViewById(R.id.activity_vod_detail_recycler_recommend);
        // Six items are the inline share of the genre's titles. The "more" entry must show for the
        // rest.
        waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 6);
        assertTrue(shown(activity.findViewById(R.id.activity_vod_detail_ll_recommend_more)));
        // A RecyclerView makes no child views until it is measured and laid out, so without these
        // calls getChildAt(0) would be null.
        recommended.measure(0, 0);
        recommended.layout(0, 0, 1000, 1000);
        recommended.getChildAt(0).performClick();
        started(activity, PhoneVodBlackActivity.class);
    }

    /** J20: a still opens full screen in VodSingleStillOrTrailerActivity. */
    @Test
    public void stillOpensFullScreen() {
        startApp(server, true);
        PhoneVodDetailActivity activity = openDetail("101");
        AdapterView<?> stills = (AdapterView<?>) activity.findViewById(R.id.activity_vod_detail_horizontalListView_still);
        waitFor(() -> stills.getAdapter() != null && stills.getAdapter().getCount() == 3);
        assertTrue(shown(stills.getAdapter().getView(0, null, stills)
                .findViewById(R.id.vod_phone_detail_grideview_still_item_iv_play))); // the trailer first
        // Position 1 is the second still, and the full-screen title must end in "/2".
        stills.performItemClick(null, 1, 1);
        VodSingleStillOrTrailerActivity still = Robolectric.buildActivity(VodSingleStillOrTrailerActivity.class,
                started(activity, VodSingleStillOrTrailerActivity.class)).setup().get();
        String title = ((TextView) still.findViewById(R.id.common_title_center_tv)).getText().toString();
        assertTrue(title, title.endsWith("/2"));
    }

    /** J21: a favourite is kept by the server, so a reopened detail shows it. */
    @Test
    public void favouriteComesBackFromServer() {
        startApp(server, true);
        PhoneVodDetailActivity activity = openDetail("101");
        assertFalse(activity.favoriteButton.isSelected());
        // Records which resource the unselected drawable came from, to compare later with the
        // reopened favourite.
        int notFavourite = shadowOf(activity.favoriteButton.getDrawable().getCurrent()).getCreatedFromResId();
        click(activity, R.id.activity_vod_detail_iv_favorite);
        // Waits until favoriteRequestAllowed is true and the VOD is marked as a favourite before
        // reading the toast.
        waitFor(() -> activity.favoriteRequestAllowed && activity.receivedVod.isVodFavorited());
        assertEquals(activity.getString(R.string.m_add_favorite_succ), ShadowToast.getTextOfLatestToast());
        // A second detail reads the favourite back from the server, not from the first activity.
        PhoneVodDetailActivity reopened = openDetail("101");
        waitFor(() -> reopened.favoriteButton.isSelected());
        // a favourite looks different from a title that is not one
        assertNotEquals(notFavourite, shadowOf(reopened.favoriteButton.getDrawable().getCurrent()).getCreatedFromResId());
    }

    /** J22: the share dialog hands the title to the Facebook and Twitter stand-ins. */
    @Test
    public void sharesToFacebookAndTwitter() {
        startApp(server, true);
        PhoneVodDetailActivity activity = openDetail("101");
        // The SHOWN lists are static and outlive a test, so they are cleared before counting.
        ShareDialog.SHOWN.clear();
        TweetComposer.SHOWN.clear();
        click(activity, R.id.activity_vod_detail_iv_share);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.img_facebook).performClick();
        assertEquals(1, ShareDialog.SHOWN.size());
        // A second share tap opens a new dialog, and getLatestDialog returns that one for the
        // Twitter button.
        click(activity, R.id.activity_vod_detail_iv_share);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.img_twitter).performClick();
        assertTrue(TweetComposer.SHOWN.get(0), TweetComposer.SHOWN.get(0).contains("Watch Storm Over the Harbour now"));
    }

    /** Not signed in: a favourite tap leads to the login screen and sends nothing. */
    @Test
    public void favouriteWithoutLoginAsksToLogIn() {
        // false starts the app with no one signed in, so the favourite tap must lead to
        // LoginActivity.
        startApp(server, false);
        PhoneVodDetailActivity activity = openDetail("101");
        click(activity, R.id.activity_vod_detail_iv_favorite);
        started(activity, LoginActivity.class);
        // No request was made, so the VOD stays not a favourite.
        assertFalse(activity.receivedVod.isVodFavorited());
    }

    /**
     * The network is lost: a season asked for fails and the no-network view shows; a tap on it
     * while there is still no network only says so.
     */
    @Test
    public void noNetworkView() {
        startApp(server, true);
        PhoneVodDetailActivity activity = openDetail("200");
        waitFor(() -> activity.currentEpisode != null);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the network info and the server are taken away, so the season request fails
        // whichever the app looks at first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        // the app tells of a lost network at most once in 5 s; the last time was longer ago
        BaseAsyncTask.setLastNetExeptionTime(SystemClock.uptimeMillis() - 6000);
        GridView seasons = (GridView) activity.findViewById(R.id.activity_vod_detail_horizontalListView_season);
        // Tapping the second season sends a request that now fails and brings up noNetView.
        seasons.performItemClick(seasons.getAdapter().getView(1, null, seasons), 1, 1);
        waitFor(() -> shown(activity.noNetView));

        // A bare ACTION_DOWN at 0,0 reaches the view's touch handling. With the network still gone
        // it must give the network-error toast and the view must stay shown.
        activity.noNetView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(activity.getString(R.string.m_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity.noNetView));
    }
}
