/*
 * Supplies the season rows of a series, each a single TextView in the season grid layout, styled
 * by ViewUtil.initSerialAdapterView from the season, its index and selectedPosition. The
 * constructor copies the caller's seasons into the adapter's own list. clear empties that list and
 * notifies the view, while setSelectedPosition only stores the index, so the grid restyles on its
 * next redraw.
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
 * Vod分季Adpter
 */
public final class VodSeasonAdapter extends BaseAdapter {
	
	private Context context;
	
    private List<Vod> seasons = new ArrayList<>();
    
    private LayoutInflater inflater;
    
    private int selectedPosition; //当前选中item位置
    
    /**
     * Always false; it fills the flag argument that VodEpisodeAdapter uses for music-video mode.
     */
    private boolean selectable = false;

    public VodSeasonAdapter(List<Vod> seasons, Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        selectable = false;
        if (!ArrayUtils.isEmpty(seasons)) {
            this.seasons.addAll(seasons);
        }
    }
    
    /**
     * 设置选中位置
     * @param position 选中位置
     */
    public final void setSelectedPosition(int position) {
    	// Example with three seasons: -1 becomes 0, 5 becomes 2, and 1 stays 1.
    	if (position < 0) {
			selectedPosition = 0;
		} else if (position > seasons.size()) {
			selectedPosition = seasons.size() - 1;
		} else {
			selectedPosition = position;
		}
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return seasons.size();
    }

    @Override
    public final Object getItem(int position) {
        return seasons.get(position);
    }
    
    /**
     * 清空数据
     */
    public final void clear() {
        // Notifies the view, so the grid redraws with no rows.
        if (null != seasons) {
            seasons.clear();
            notifyDataSetChanged();
        }
    }
    
    /**
     * viewholder持有一个textview,
     * null == convertview时,inflate布局文件
     */
    private static final class SeasonHolder {
        TextView titleView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	SeasonHolder holder;
        if (null == convertView) {
            holder = new SeasonHolder();
            convertView = inflater.inflate(R.layout.vod_detail_season_gridview, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.vod_detail_season_gride_tv_tv);
            convertView.setTag(holder);
        } else {
            holder = (SeasonHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so a change of selectedPosition shows on the next
        // redraw.
        ViewUtil.getInstance().initSerialAdapterView(context, 
        		seasons.get(position), holder.titleView, position, selectedPosition, selectable);
        return convertView;
    }
}
