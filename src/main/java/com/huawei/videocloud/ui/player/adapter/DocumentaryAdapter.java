/*
 * Adapter over a copied list of Vod items. Its rows are inflated from the episode grid layout with
 * their text view hidden. Each row's click is throttled by ClickUtil.isFastClick(800). A click
 * that passes stores the Vod as selectedVod and passes it, with its position, to the
 * OnItemClickListener if one was given.
 */
package com.huawei.videocloud.ui.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.player.listener.OnItemClickListener;
import com.huawei.videocloud.util.ClickUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class DocumentaryAdapter extends BaseAdapter {
    private Context context;
    private OnItemClickListener listener;

    private static final class DocumentaryViewHolder {
        TextView textView;
    }
    /**
     * Set by row clicks; getView never reads it.
     */
    private Vod selectedVod = null;
    private List<Vod> vods = new ArrayList<>();


    /**
     * adapter init
     * @param context context
     * @param list    list
     * @param listener listener
     */
    public DocumentaryAdapter(Context context, List<Vod> list, OnItemClickListener listener) {
        Logger.d("DocumentaryEpisodAdapter", "create DocumentaryEpisodAdapter");
        this.context = context;
        // Only a non-empty list is copied; null or empty input leaves vods empty.
        if (!ArrayUtils.isEmpty(list)) {
            vods.clear();
            vods.addAll(list);
        }
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return vods.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Vod at that position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DocumentaryViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DocumentaryViewHolder();
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.vod_detail_episode_gridview, parent, false);
            viewHolder.textView =
                    (TextView) convertView.findViewById(R.id.vod_detail_episod_gride_tv_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DocumentaryViewHolder) convertView.getTag();
        }
        // The label is hidden on every bind, whether the row is new or recycled.
        viewHolder.textView.setVisibility(View.GONE);
        // A new listener is set on each bind, so a recycled view always reports the position it
        // was last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("DocumentaryEpisodAdapter", "DocumentaryEpisodAdapter did click");
                // Clicks inside the 800 ms window are logged and dropped before selectedVod
                // changes.
                if (ClickUtil.isFastClick(800)) {
                    Logger.d("DocumentaryEpisodAdapter", "click too fast," + "less than 800ms  return");
                    return;
                }
                selectedVod = vods.get(position);
                if (listener != null) {
                    listener.onItemClick(selectedVod, position);
                }

            }
        });
        return convertView;
    }
}
