/*
 * Exercises the search screen against a content server started fresh for each test. It covers hot
 * keywords and typed suggestions, a search by keyword with its result tabs, the search history,
 * and the empty, no-result and failing-server paths. @Before starts the server, starts the app
 * signed in, opens the screen and waits until the hot words arrive; @After stops the server. The
 * helpers type a keyword and fire the search action, or find the results view, so each test works
 * through the screen's own views.
 */
package com.huawei.videocloud.ui.content.secondary.search;

import static com.huawei.videocloud.ui.content.ContentScreens.shown;
import static com.huawei.videocloud.ui.content.ContentScreens.startApp;
import static com.huawei.videocloud.ui.content.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.started;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.secondary.search.view.SearchHistoryView;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.content.secondary.search.view.SearchResultView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import standin.content.ContentServer;

/**
 * J14, J15 and J16 on the search screen, against the content stand-in: hot keywords and
 * suggestions, a search by keyword with its results by type, the history of searches; and the
 * paths the screen handles: an empty box, no results, and a server that fails and is retried.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityNowTest {
    private ContentServer server;

    private SearchActivityNow activity;

    @Before
    public void openSearch() throws Exception {
        server = ContentServer.start();
        startApp(server, true);
        activity = Robolectric.buildActivity(SearchActivityNow.class).setup().get();
        ListView hot = (ListView) activity.findViewById(R.id.lv_search_hot);
        waitFor(() -> hot.getAdapter().getCount() > 1); // the words and the list's footer
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Types the keyword and sends IME_ACTION_SEARCH, as the keyboard's search key would.
     */
    private void search(String keyword) {
        activity.getEtSearch().setText(keyword);
        activity.getEtSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private SearchResultView results() {
        return (SearchResultView) activity.findViewById(R.id.custom_search_view);
    }

    @Test
    public void hotKeywordsAndSuggestionsWhileTyping() {
        ListView hot = (ListView) activity.findViewById(R.id.lv_search_hot);
        // The first hot word also becomes the box's hint, which the empty-box search uses later.
        assertEquals("Harbour", hot.getAdapter().getItem(0));
        assertEquals("Harbour", activity.getEtSearch().getHint().toString());
        ListView suggestions = (ListView) activity.findViewById(R.id.search_hotword);
        activity.getEtSearch().setText("Har");
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        // Every suggestion shown for "Har" must start with it, ignoring case.
        for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
            assertTrue(((String) suggestions.getAdapter().getItem(i)).toLowerCase().startsWith("har"));
        }
    }

    @Test
    public void deletingTheTypedTextHidesTheSuggestions() {
        ListView suggestions = (ListView) activity.findViewById(R.id.search_hotword);
        activity.getEtSearch().setText("Har");
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        // as the keyboard does: the box's own text is edited
        activity.getEtSearch().getText().clear();
        // Emptying the text hides the suggestion list at once, with no wait.
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void anEmptyBoxSearchesTheHintAndAResultOpensItsDetail() {
        search("");
        waitFor(() -> shown(results()));
        // The empty box searched the hint, so the history's single entry is the hint word Harbour
        // rather than an empty string.
        assertEquals(Collections.singletonList("Harbour"),
                ((SearchHistoryView) activity.findViewById(R.id.custom_search_history)).getDbHelper().getRecentSearches());
        // At least two result tabs are expected; page 0 of the pager holds the movie list.
        assertTrue(results().viewPager.getAdapter().getCount() >= 2);
        ListView movies = (ListView) ((FragmentPagerAdapter) results().viewPager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.lv_search_result);
        waitFor(() -> movies.getAdapter().getCount() > 1); // the titles and the list's footer
        movies.getAdapter().getView(0, null, movies).performClick();
        started(activity, PhoneVodBlackActivity.class);
        // the programme tab lists the programmes whose name holds the key
        results().findViewById(R.id.rel_program).performClick();
        // After the programme tab is clicked, the pager's fourth page holds the programme list,
        // which must hold just the one programme whose name contains the key.
        ListView programmes = (ListView) ((FragmentPagerAdapter) results().viewPager.getAdapter()).getItem(3).getView()
                .findViewById(R.id.service_live_list);
        waitFor(() -> programmes.getAdapter().getCount() == 1);
        assertEquals("Harbour News at Nine", programmes.getAdapter().getItem(0));
    }

    @Test
    public void noResultsShowsTheNoDataView() {
        search("zzzz-nothing");
        // A keyword that matches nothing must bring up the no-data view.
        waitFor(() -> shown(activity.findViewById(R.id.rl_no_data)));
    }

    /** A tab whose search finds nothing keeps none of the last search's titles under its no-data view. */
    @Test
    public void aTabWithoutResultsDropsTheLastSearchsTitles() {
        search("Storm");
        ListView movies = (ListView) ((FragmentPagerAdapter) results().viewPager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.lv_search_result);
        waitFor(() -> movies.getAdapter().getCount() > 1); // the titles and the list's footer
        // Lights finds only series, so the screen moves to tab 1; the movie list, shown again,
        // must shrink to its footer alone, a count of 1, instead of keeping Storm's titles.
        search("Lights"); // series only: the search goes on to the series tab
        waitFor(() -> results().currentTab == 1 && shown(results()));
        results().findViewById(R.id.rel_movies).performClick();
        waitFor(() -> movies.getAdapter().getCount() == 1);
    }

    /** A closed search screen no longer hears the programme search's answer. */
    @Test
    public void aClosedSearchScreenNoLongerHearsTheProgrammeSearch() {
        ActivityController<SearchActivityNow> closed = Robolectric.buildActivity(SearchActivityNow.class).setup();
        View closedResults = closed.get().findViewById(R.id.custom_search_view);
        // The second screen is fully closed before the programme-search broadcast, so only the
        // open screen should show results while the closed one's view stays hidden.
        closed.pause().stop().destroy();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("search_program_success"));
        waitFor(() -> shown(results()));
        assertEquals(View.GONE, closedResults.getVisibility());
    }

    @Test
    public void historyIsSavedSearchedAgainAndCleared() {
        search("Storm");
        waitFor(() -> shown(results()));
        search("Orchard");
        waitFor(() -> shown(results()));
        SearchHistoryView history = (SearchHistoryView) activity.findViewById(R.id.custom_search_history);
        // Two distinct searches leave two history entries.
        assertEquals(2, history.getDbHelper().getRecentSearches().size());
        // The delete icon brings back the history view, whose first word, when clicked, is put
        // into the search box.
        activity.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> shown(history));
        android.widget.GridView words = (android.widget.GridView) history.findViewById(R.id.gv_search_history);
        words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
        assertEquals(words.getAdapter().getItem(0), activity.getEtSearch().getText().toString());
        // Clearing empties the stored history and hides the view.
        history.findViewById(R.id.iv_clear).performClick();
        assertTrue(history.getDbHelper().getRecentSearches().isEmpty());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aFailedSearchShowsTheNetworkErrorAndRetries() throws Exception {
        // With the server stopped, the search fails and the network error layout shows.
        server.stop();
        search("Storm");
        waitFor(() -> shown(activity.findViewById(R.id.network_exception_layout)));
        // the network is back: the app signs in to the server again
        server = ContentServer.start();
        // The app is started signed in again against the new server before the error layout is
        // tapped to retry.
        startApp(server, true);
        activity.findViewById(R.id.network_exception_layout).performClick();
        waitFor(() -> shown(results()));
    }
}
