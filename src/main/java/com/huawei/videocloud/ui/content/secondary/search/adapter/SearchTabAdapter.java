/*
 * Supplies tab titles as plain text views for a search screen, with the first tab's title in a
 * highlight color. The titles are fixed in the constructor by search mode, and getCount, getItem
 * and getView read that fixed array.
 */
package com.huawei.videocloud.ui.content.secondary.search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.mobilink.R;

/**
 * Class Description Search tab adapter.
 */
public final class SearchTabAdapter extends BaseAdapter {
    private Context context;

    // tab titles
    private String[] tabTitles = new String[0];

    /**
     * Constructor.
     *
     * @param context context
     * @param searchMode search mode
     */
    public SearchTabAdapter(Context context, int searchMode) {
        this.context = context;
        // Only mode 1 fills titles, two of them; any other mode leaves the list empty.
        if (searchMode == 1) {
            tabTitles = new String[2];
            tabTitles[0] = context.getResources().getString(R.string.m_his_hot);
            tabTitles[1] = context.getResources().getString(R.string.m_his_new);
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Object getItem(int position) {
        // Throws ArrayIndexOutOfBoundsException outside 0 to getCount() minus 1.
        return tabTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is not reused, so nothing from an
        // earlier position carries over.
        TextView tabTitle = new TextView(context);
        // The width is 200 pixels, since LayoutParams sizes are in pixels; the height fills the
        // parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
        tabTitle.setLayoutParams(layoutParams);
        tabTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Every tab starts in c2, and position 0 is then given videocloud_color. The adapter
        // tracks no selection, so only the first title is ever highlighted.
        tabTitle.setTextColor(context.getResources().getColor(R.color.c2));
        if (position == 0) {
            tabTitle.setTextColor(context.getResources().getColor(R.color.videocloud_color));
        }
        tabTitle.setText(tabTitles[position]);
        return tabTitle;
    }
}
