/*
 * Backs a list of hot search words, showing each word in its own row with an optional rank number
 * before it. The constructor and updateItems copy the caller's words into the adapter's own list,
 * and getCount, getItem and getView read that list. The list view asks for rows by position, and
 * an inflated row is reused through a holder stored in its view tag. The public hideRank flag is
 * read on every getView call, so a change applies only to rows bound after it.
 */
package com.huawei.videocloud.ui.content.secondary.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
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
 * Class Description Hot search adapter.
 */
public final class HotSearchAdapter extends BaseAdapter {
    /**
     * Inflates rows and resolves rank colors, so it must stay valid while the adapter is attached.
     */
    private Context context;

    // hotItems
    private List<String> items = new ArrayList<String>();
    /**
     * When true, getView hides the rank view; when false, it shows a rank counted from 1. Rows
     * already on screen keep their old state until they are bound again, for example after
     * notifyDataSetChanged.
     */
    public boolean hideRank = false;

    /**
     * Constructor.
     *
     * @param context context
     * @param items items
     */
    public HotSearchAdapter(Context context, List<String> items) {
        this.context = context;
        // Elements are copied, so later changes to the caller's list do not reach this adapter
        // until updateItems is called.
        if (!ArrayUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position itself, so ids do not follow a word when the list is replaced.
        return arg0;
    }

    @Override
    public Object getItem(int arg0) {
        // List.get throws IndexOutOfBoundsException for a position outside 0 to getCount() minus
        // 1.
        return items.get(arg0);
    }

    @Override
    public View getView(final int location, View contentView, ViewGroup parent) {
        HotSearchViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; a recycled one already
        // carries the holder that is set in its tag below.
        if ((null == contentView)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_search_hot, null);
            holder = new HotSearchViewHolder();
            holder.rankView = (TextView) contentView.findViewById(R.id.tv_number); // rank
            holder.wordView = (TextView) contentView.findViewById(R.id.tv_word); // word
            contentView.setTag(holder);
        } else {
            holder = (HotSearchViewHolder) contentView.getTag();
        }
        if (!hideRank) {
            // The rank text is the position plus one and is always italic; only its color depends
            // on the position. The first three rows get c5, c16 and c9, and every later row gets
            // c2, so position 2 shows an italic 3 in c9.
            if (location == 0) {
                SpannableString s = new SpannableString(String.valueOf(location + 1));
                s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, s.length(),
                        0);
                holder.rankView.setTextColor(context.getResources().getColor(R.color.c5));
                holder.rankView.setText(s);
            } else if (location == 1) {
                SpannableString s = new SpannableString(String.valueOf(location + 1));
                s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, s.length(),
                        0);
                holder.rankView.setTextColor(context.getResources().getColor(R.color.c16));
                holder.rankView.setText(s);
            } else if (location == 2) {
                SpannableString s = new SpannableString(String.valueOf(location + 1));
                s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, s.length(),
                        0);
                holder.rankView.setTextColor(context.getResources().getColor(R.color.c9));
                holder.rankView.setText(s);
            } else {
                SpannableString s = new SpannableString(String.valueOf(location + 1));
                s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, s.length(),
                        0);
                holder.rankView.setTextColor(context.getResources().getColor(R.color.c2));
                holder.rankView.setText(s);
            }
            // A recycled row may have had its rank hidden while hideRank was true, so it is made
            // visible again here.
            if (holder.rankView.getVisibility() != View.VISIBLE) {
                holder.rankView.setVisibility(View.VISIBLE);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden rank takes no space in the row.
            holder.rankView.setVisibility(View.GONE);
        }
        holder.wordView.setText(items.get(location));
        return contentView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Update items.
     *
     * @param items items
     */
    public void updateItems(List<String> items) {
        // An empty list changes nothing: the old words stay and no refresh is sent. Otherwise the
        // whole list is replaced and the list view is told to rebind its rows.
        if (!ArrayUtils.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged(); // refresh
        }
    }

    /**
     * Class Description Hot search holder.
     */
    private static final class HotSearchViewHolder {
        TextView rankView; // word rank
        TextView wordView; // word
    }

}
