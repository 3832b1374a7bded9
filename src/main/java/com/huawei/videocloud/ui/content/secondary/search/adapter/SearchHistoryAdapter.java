/*
 * Backs a list of past search words, one word per row, and reuses inflated rows through a holder
 * kept in each view's tag. Words are copied into the public items list at construction, and
 * getCount, getItem and getView all read that list.
 */
package com.huawei.videocloud.ui.content.secondary.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Description Search history adapter.
 */
public final class SearchHistoryAdapter extends BaseAdapter {
    private Context context;

    // history items
    public List<String> items = new ArrayList<String>();

    /**
     * Constructor.
     *
     * @param context context
     * @param items items
     */
    public SearchHistoryAdapter(Context context, List<String> items) {
        this.context = context;
        // When the isEmpty check passes, items stays empty and getCount returns 0.
        if (!ArrayUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public View getView(int location, View contentView, ViewGroup parent) {
        HistoryViewHolder holder = null;// view holder
        // Inflates only when no recycled view is offered; otherwise it reuses the holder that was
        // set on the earlier inflate.
        if ((null == contentView)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            holder = new HistoryViewHolder();
            holder.wordView = (TextView) contentView.findViewById(R.id.tv_word); // word
            contentView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) contentView.getTag();
        }
        // The position must lie within items, or List.get throws.
        holder.wordView.setText(items.get(location));
        return contentView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Class Description History holder.
     */
    private static final class HistoryViewHolder {
        TextView wordView; // word
    }

}
