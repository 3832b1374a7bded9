/*
 * Gives the main screens two helpers. One turns bookmarks into history records and hands the
 * single record picked by HistoryRecord.getMaxHistory to the history layout. The other fills in
 * and shows the birthday points prompt.
 */
package com.huawei.videocloud.ui.main;

import android.view.View;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.main.view.MainHistoryLayout;
import com.huawei.videocloud.ui.main.view.MainIntegralLayout;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen base: the last-watched banner and the birthday points prompt that my page asks it
 * to show over the tabs.
 */
public abstract class BaseMainActivity extends BaseActivity {
    private static final String TAG = "BaseMainActivity";

    /**
     * Shows the most recently updated of the bookmarks in the last-watched banner. Local items keep
     * their position in milliseconds, server bookmarks in seconds.
     */
    public void initLastHistory(List<ComboBookmark> bookmarks) {
        // A null bookmark list leaves this empty, and the empty list still goes to getMaxHistory.
        List<HistoryRecord> records = new ArrayList<>();
        if (bookmarks != null) {
            for (ComboBookmark bookmark : bookmarks) {
                HistoryRecord record = new HistoryRecord();
                record.bookmark = bookmark;
                if (bookmark.bookmark != null) {
                    record.date = bookmark.bookmark.getUpdateTime();
                    record.position = bookmark.bookmark.getTime();
                }
                // Checked after the server bookmark, so when both exist the local position
                // replaces the server one while the server update time stays.
                if (bookmark.localItemInfo != null) {
                    record.position = bookmark.localItemInfo.position;
                }
                records.add(record);
            }
        }
        Logger.d(TAG, "initLastHistory, records: " + records.size());
        ((MainHistoryLayout) findViewById(R.id.main_history_layout)).setHistory(HistoryRecord.getMaxHistory(records));
    }

    /**
     * Shows the prompt to fill in the birthday for the given points; a tap opens the profile page.
     */
    public void initSetBirthdayLayout(int points) {
        MainIntegralLayout layout = (MainIntegralLayout) findViewById(R.id.main_integral_layout);
        ((TextView) layout.findViewById(R.id.main_integral_text)).setText(getString(R.string.m_birthday_points, points));
        // The listener is an inner class of that layout instance; calling this again replaces the
        // previous listener.
        layout.setOnClickListener(layout.new BirthdayClickListener());
        layout.setVisibility(View.VISIBLE);
    }
}
