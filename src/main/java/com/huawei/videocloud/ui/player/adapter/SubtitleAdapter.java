/*
 * Adapter for the subtitle choice list, backed by the public items list of display names. Each
 * row's text color is c1 when its index equals selectedIndex and c3 otherwise. Callers change
 * items and selectedIndex directly, and getView reads them each time a row is bound.
 */
package com.huawei.videocloud.ui.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.mobilink.R;

import java.util.ArrayList;
import java.util.List;

public final class SubtitleAdapter extends BaseAdapter {

    /**
     * Row labels; the list's size is the row count.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until a caller
     * changes it.
     */
    public int selectedIndex = 0;
    public String selectedCode = "-1";
    private Context context;
    private LayoutInflater inflater;

    /**
     * SubtitleAdapter construct
     * @param context context
     */
    public SubtitleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubtitleViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SubtitleViewHolder();
            convertView = inflater.inflate(R.layout.player_subtitle_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textview_subtitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubtitleViewHolder) convertView.getTag();
        }
        // The color is set on every bind so a recycled row does not keep an old highlight.
        if (selectedIndex == position) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c1));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c3));
        }
        String name = items.get(position);
        // A null or empty name leaves the TextView's current text unchanged.
        if (!TextUtils.isEmpty(name)) {
            viewHolder.textView.setText(name);
        }
        return convertView;
    }

    private static final class SubtitleViewHolder {
        TextView textView;
    }
}
