/*
 * Checks the history screens after sign-in. Entries are made either as a row written straight into
 * the local history table or as a bookmark uploaded through BookmarkHelper. The tests check that
 * local rows leave the table for the server, that entries show for today and delete one at a time
 * or all after a confirmation, that an entry plays again, and that an empty history shows its
 * no-data layout. count reads the grid adapter that every check depends on.
 */
package com.huawei.videocloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.GridView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.logic.impl.player.report.BookmarkHelper;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.mine.history.MyHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J35: what was played shows up in the history by day and as the last watched on the main
 * screen, local history goes to the server as bookmarks, entries play again, and they delete one
 * by one or all at once after a confirmation; an empty history says so.
 */
public class HistoryTest extends MineScreens {
    @Before
    public void signInFirst() {
        signIn();
    }

    private static HistoryDbHelper local() {
        // getInstance is called each time, so every use reaches the same helper for the
        // application.
        return HistoryDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The row that a play on this device leaves in the local history. */
    private static void playedOnThisDevice(String vodId, String name, int positionMs) {
        // Values are stored as strings. Position and duration are in milliseconds, so 600000 is 10
        // minutes into a 5400000 ms (90-minute) programme. The time is now in yyyyMMddHHmmss form,
        // so the entry falls on today.
        ContentValues row = new ContentValues();
        row.put("vodid", vodId);
        row.put("contentid", vodId);
        row.put("type", "0");
        row.put("name", name);
        row.put("position", String.valueOf(positionMs));
        row.put("duration", "5400000");
        row.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        // Tied to the signed-in user, so the app treats it as that user's history.
        row.put("userid", HistoryDbHelper.currentUserId());
        // Inserted through the helper's db field, without going through the app's own write path.
        local().db.insert("history", null, row);
    }

    /** The bookmark the player saves when the user leaves it. */
    private static void playedInThePlayer(Activity activity, String vodId, int positionMs) {
        // Uploads the record with null and 0 for the other arguments.
        new BookmarkHelper(activity).uploadPlayRecord(vodId, null, positionMs, 0);
    }

    private static MyHistoryActivity openHistory() {
        return open(MyHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyHistoryActivity.class));
    }

    private static int count(MyHistoryActivity history) {
        return ((GridView) history.findViewById(R.id.history_gridView)).getAdapter().getCount();
    }

    @Test
    public void whatWasPlayedShowsUpTodayAndDeletes() {
        playedOnThisDevice("101", "Storm Over the Harbour", 600000);
        MyselfShowFragment page = openMyPage();
        playedInThePlayer(page.getActivity(), "104", 300000);
        // The local row is expected to move to the server as a bookmark, leaving the local table
        // empty; the history screen then lists it with the player's entry.
        waitFor(() -> local().getHistory().isEmpty());
        page.getView().findViewById(R.id.history_layout).performClick();
        MyHistoryActivity history = open(MyHistoryActivity.class, nextStarted());
        waitFor(() -> count(history) == 2);
        GridView today = (GridView) history.findViewById(R.id.history_gridView);
        // Deletes the first cell by its own delete button, leaving one entry.
        today.getAdapter().getView(0, null, today).findViewById(R.id.del_btn).performClick();
        waitFor(() -> count(history) == 1);
        // The remaining entry must play again in the detail player screen.
        today.getAdapter().getView(0, null, today).performClick();
        assertEquals(PhoneVodBlackActivity.class.getName(), nextStarted().getComponent().getClassName());
        Activity main = openMyPage().getActivity(); // the next time, the main screen shows the last watched
        waitFor(() -> shown(main.findViewById(R.id.main_history_layout)));
    }

    @Test
    public void anEmptyHistorySaysSoAndOffersNoEdit() {
        MyHistoryActivity history = openHistory();
        waitFor(() -> shown(history.findViewById(R.id.noData_layout)));
        // With nothing to edit, the title's edit button stays hidden.
        assertFalse(shown(history.findViewById(R.id.common_title_end_tv)));
    }

    @Test
    public void deletingEverythingAsksFirstAndThenEmptiesTheServer() {
        MyHistoryActivity history = openHistory();
        // The history screen serves as the context for both uploads, which it is expected to pick
        // up while open.
        playedInThePlayer(history, "101", 600000);
        playedInThePlayer(history, "104", 300000);
        waitFor(() -> count(history) == 2);
        history.findViewById(R.id.common_title_end_tv).performClick();
        history.findViewById(R.id.col_select_all).performClick();
        history.findViewById(R.id.col_delete).performClick();
        // Cancel must leave both entries in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn_cancle).performClick();
        assertEquals(2, count(history));
        history.findViewById(R.id.col_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn_ok).performClick();
        waitFor(() -> shown(history.findViewById(R.id.noData_layout)));
        // A new screen loads again from the server, so its no-data layout proves the server itself
        // was emptied.
        MyHistoryActivity again = openHistory();
        waitFor(() -> shown(again.findViewById(R.id.noData_layout)));
    }
}
