/*
 * Shows watch history as a RecyclerView preview, one tile per ComboBookmark copied from the
 * constructor's list. A bookmark with local item info is drawn from its name and icon through
 * ImageLoader. Otherwise the on-demand or channel entry is named by VodUtil and drawn from the
 * parent Vod's picture if there is a parent, else from its own. A click only reports the bound
 * position to the public listener, which looks the entry up in bookmarks.
 */
package com.huawei.videocloud.ui.mine.history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bean.PlayItemInfo;
import com.huawei.videocloud.framework.component.imageloader.ImageLoader;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * History Adapter for Hisotry Recycler view
 * 
 */
public final class HistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    private Context context;

    private LayoutInflater inflater;

    /**
     * Public so the owner can replace or edit entries, after which the owner must notify the
     * adapter; empty constructor input leaves it empty.
     */
    public List<ComboBookmark> bookmarks = new ArrayList<ComboBookmark>();

    /**
     * 
     * Click listener of history item
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Set by the owner; while it is null, clicks are dropped.
     */
    public OnItemClickListener listener = null;

    public HistoryAdapter(Context context, List<ComboBookmark> data)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (!ArrayUtils.isEmpty(data))
        {
            bookmarks.addAll(data);
        }
    }

    @Override
    public int getItemCount()
    {
        return bookmarks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // Positions past the list skip binding but still get their tag below.
        if (position < bookmarks.size())
        {
            ComboBookmark comboBookmark = bookmarks.get(position);
            PlayItemInfo itemInfo = comboBookmark.localItemInfo;
            // Local videos take precedence: when localItemInfo exists, the bookmark's Vod fields
            // are not read.
            if (null != itemInfo)
            { // 如果是本地视频
                viewHolder.name.setText(itemInfo.name);
                String mUrl = itemInfo.iconUri;
                // An empty icon URI skips the image load.
                if (viewHolder != null && viewHolder.poster != null && !mUrl.isEmpty())
                {
                    ImageLoader.getImageLoader().loadImage(viewHolder.poster, mUrl, R.mipmap.common_750x424_img);
                }
            }
            else if (null != comboBookmark)
            { // 如果是点播/直播频道
                Bookmark bookmark = comboBookmark.bookmark;
                Vod myselfVod = comboBookmark.myself;
                Vod parentVod = comboBookmark.parent;
                if (null != myselfVod && null != bookmark)
                {
                    VodUtil.getInstance().setHistoryVodName(context, myselfVod, parentVod, viewHolder.name);
                    String mUrl = "";
                    // The parent is preferred so that an episode shows its series poster.
                    Vod vod = parentVod == null ? myselfVod : parentVod;
                    if (vod.getPicture() != null && vod.getPicture().getTitle() != null)
                    {
                        // The picture's title value goes through StaticClass.spliteString with a
                        // comma separator to give the URL; with no picture the URL stays empty.
                        mUrl = StaticClass.spliteString(vod.getPicture().getTitle(), ",");
                    }
                    Logger.d("HistoryAdapter", "mUrl = " + mUrl);
                    UrlImageViewHelper.setUrlDrawable(viewHolder.poster, mUrl, R.mipmap.common_256x256_img);
                }
            }
        }
        // Tagging even unbound rows keeps the Integer cast in onClick from failing.
        viewHolder.itemView.setTag(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.history_pre_view_item, null);
        HistoryViewHolder viewHolder = new HistoryViewHolder(view);
        // The adapter is every row's click listener and tells rows apart by their tags.
        view.setOnClickListener(this);

        return viewHolder;
    }

    final class HistoryViewHolder extends RecyclerView.ViewHolder
    {

        ImageView poster;

        TextView name;

        public HistoryViewHolder(View view)
        {
            super(view);
            poster = (ImageView) view.findViewById(R.id.vod_image);
            name = (TextView) view.findViewById(R.id.vod_name);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (listener != null)
        {
            listener.onItemClick((Integer) v.getTag());
        }
    }
}
