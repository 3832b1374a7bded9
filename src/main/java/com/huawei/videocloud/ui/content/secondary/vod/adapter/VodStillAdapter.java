/*
 * Fills a detail-page grid from one mixed list in which VodMediaFile entries are trailers and
 * Picture entries are stills. Trailers show their original-size poster with the play icon visible,
 * and stills show their still image with the icon hidden. The item count is fixed when the adapter
 * is constructed, and getItem returns the position rather than the stored object.
 */
package com.huawei.videocloud.ui.content.secondary.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vod点播剧照Adapter
 */
public final class VodStillAdapter extends BaseAdapter {
	
	private Context context;

	/**
	 * Set once in the constructor and never updated, since the adapter has no method to change its
	 * items.
	 */
	private int count;

	private List<Object> items = new ArrayList<>();

	
    public VodStillAdapter(Context context, List<Object> items) {
        this.context = context;
        if (!ArrayUtils.isEmpty(items)) {			//导入剧照或预告片对象集合
            this.items.addAll(items);
        }
        // Reads size from the copy, so a null list gives a count of zero. For a non-null
        // list count equals items.size().
        count = this.items.size();
    }
	
    /**
     * viewholder持有两个imageview
     * null == convertview时,inflate布局文件
     */
    private static final class StillHolder {
        ImageView posterView;		//剧照或者缩略图ImageView
        ImageView playIcon;			//剧照中间播放的图标
    }
    
    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the trailer or still at that index.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	StillHolder holder;
        if (null == convertView) {
            holder = new StillHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vod_detail_grideview_still_item, parent, false);
            holder.posterView = (ImageView) convertView.findViewById(R.id.vod_phone_detail_grideview_still_item_iv);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.vod_phone_detail_grideview_still_item_iv_play);
            // Scaling runs only when a view is first inflated, so recycled views are not scaled
            // again.
            ViewUtil.getInstance().scaleView(convertView);
            ViewUtil.getInstance().scaleView(holder.posterView);
            ViewUtil.getInstance().scaleView(holder.playIcon);
            convertView.setTag(holder);
        } else {
            holder = (StillHolder) convertView.getTag();
        }
        //从当前的item对象集合中获取item的对象,可能是剧照,也可能是预告片
        if (position < items.size()) {
			// A trailer is drawn only when it carries a Picture; its ORIGINAL-size poster URL is
			// then loaded.
			if ((items.get(position) instanceof VodMediaFile) && null != ((VodMediaFile)items.get(position)).getPicture()) {
				final String vodMediaFilePoster = ((VodMediaFile)items.get(position)).getPicture().getPosterOfSize(Picture.PictureSize.ORIGINAL);
				UrlImageViewHelper.setUrlDrawable(holder.posterView, vodMediaFilePoster, R.mipmap.common_256x256_img);
				holder.playIcon.setVisibility(View.VISIBLE);
			} else if ((items.get(position) instanceof Picture)  && null != items.get(position)) {
				final String still = ((Picture)items.get(position)).getStill();
				UrlImageViewHelper.setUrlDrawable(holder.posterView, still, R.mipmap.common_256x256_img);
				holder.playIcon.setVisibility(View.GONE);
			}
		}
        return convertView;
    }
}
