/*
 * Supplies the episode rows of a Vod, from either the grid layout or the music-video list layout,
 * each holding one TextView. ViewUtil.initSerialAdapterView styles that TextView from the episode,
 * its index, selectedPosition and the mode. The public vods list is filled by the constructor or
 * setItems and emptied by clear. Only clear calls notifyDataSetChanged, so after setItems or
 * setSelectedPosition the list redraws only when the caller asks it to.
 */
package com.huawei.videocloud.ui.content.secondary.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vod分集Adapter
 */
public final class VodEpisodeAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    
    /**
     * Compared with each row's index inside initSerialAdapterView to style the current episode.
     */
    private int selectedPosition; //当前选中item位置
    
    /**
     * Fixed at construction; it picks the row layout and is also passed to initSerialAdapterView.
     */
    private boolean musicVideoMode = false;

    public VodEpisodeAdapter(List<Vod> episodes, Context context, boolean musicVideo) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        musicVideoMode = musicVideo;
        if (!ArrayUtils.isEmpty(episodes)) {
            vods.addAll(episodes);
        }
    }
    
    //存储分集的集合
    public List<Vod> vods = new ArrayList<>();
    
    /**
     * 设置选中位置
     */
    public final void setSelectedPosition(int position) {
    	// Example: with ten episodes, position 12 becomes 9. Negative values are stored unchanged.
    	if (position > vods.size()) {
			selectedPosition = vods.size() - 1;
		} else {
			selectedPosition = position;
		}
    }
    
    /**
     * 清空数据
     */
    public final void clear() {
        // Notifies the view at once, so the list shows as empty straight away.
        if (null != vods) {
            vods.clear();
            notifyDataSetChanged();
        }
    }
    
    /**
     * 列表不为空时替换数据
     * @param items 分集
     */
    public final void setItems(List<Vod> items) {
        // An empty or null input leaves the current episodes in place.
        if (!ArrayUtils.isEmpty(items)) {
            vods.clear();
            vods.addAll(items);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return vods.size();
    }

    @Override
    public final Object getItem(int position) {
        return vods.get(position);
    }
    
    /**
     * viewholder持有一个textview,
     * null == convertview时,inflate布局文件
     */
    private static final class EpisodeHolder {
        TextView titleView;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	EpisodeHolder holder;
        if (null == convertView) {
            holder = new EpisodeHolder();
            // Both layouts must contain vod_detail_episod_gride_tv_tv. Because the mode never
            // changes after construction, recycled rows always match it.
            if (!musicVideoMode) {
            	convertView = inflater.inflate(R.layout.vod_detail_episode_gridview, parent, false);
            } else {
            	convertView = inflater.inflate(R.layout.vod_detail_music_video_listview_item, parent, false);
			}
            holder.titleView = (TextView) convertView.findViewById(R.id.vod_detail_episod_gride_tv_tv);
            convertView.setTag(holder);
        } else {
            holder = (EpisodeHolder) convertView.getTag();
        }
        // Called for new and recycled rows alike, so every row is restyled against the current
        // selectedPosition.
        ViewUtil.getInstance().initSerialAdapterView(context, vods.get(position), 
        		holder.titleView, position, selectedPosition, musicVideoMode);
        return convertView;
    }
}
