/*
 * Adapter for the bitrate choice list, whose rows are either Integer or String items. An Integer
 * of zero shows the auto label, other Integers are passed to setText as string resource ids, and
 * Strings are shown as they are. The row matching selectedBitrate or selectedText is colored c1.
 * When canSelect2k is false, the 2K row is greyed and made unclickable, and the last row always
 * hides its divider.
 */
package com.huawei.videocloud.ui.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * BitrateAdapter
 * 码率
 */
public final class BitrateAdapter extends BaseAdapter {
    /**
     * Mixed Integer and String entries; entries of any other type get neither text nor a color
     * change.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Compared with Integer items; 0 selects the auto row.
     */
    public int selectedBitrate;
    /**
     * When false, the row whose value equals R.string.m_detail_2k_sx is drawn in c6 and made
     * unclickable, unless it is the selected row.
     */
    public boolean canSelect2k;
    private String selectedText = "";
    private Context context;

    /**
     * BitrateAdapter construct
     *
     * @param context     Context
     * @param bitrateList bitrateList
     */
    public BitrateAdapter(Context context, List<Integer> bitrateList) {
        this.context = context;
        // A null or empty list leaves items empty; otherwise its elements are copied into this
        // adapter's own list.
        if (!ArrayUtils.isEmpty(bitrateList)) {
            items.addAll(bitrateList);
        }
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
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BirateViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BirateViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.play_radio_item_layout,
                    parent, false);

            viewHolder.textView = (TextView) convertView.findViewById(R.id.auto_birate_textview);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.birate_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BirateViewHolder) convertView.getTag();
        }

        if (items.get(position) instanceof Integer) {
            int bitrate = (int) items.get(position);
            if (bitrate == 0) {
                viewHolder.textView.setText(R.string.m_player_auto);
            } else {
                // Non-zero values are used as string resource ids, as the 2K check below shows by
                // comparing them with R.string.m_detail_2k_sx.
                viewHolder.textView.setText(bitrate);
            }

            if (selectedBitrate == bitrate) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c1));
            } else {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c20));
                if (bitrate == R.string.m_detail_2k_sx && !canSelect2k) {
                    viewHolder.textView.setClickable(false);
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c6));
                }
            }
        } else if (items.get(position) instanceof String) {
            String tips = (String) items.get(position);
            viewHolder.textView.setText(tips);
            if (selectedText.equals(tips)) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c1));
            } else {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c20));
            }
        }

        // Only the final row hides the divider. With 4 items, position 3 gets GONE and positions 0
        // to 2 get VISIBLE, which also resets recycled views.
        if (position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static final class BirateViewHolder {
        TextView textView;
        ImageView divider;
    }
}
