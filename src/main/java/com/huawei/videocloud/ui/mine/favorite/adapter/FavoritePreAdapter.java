/*
 * Shows favorite videos as a compact preview in a RecyclerView, each item with a poster, a name
 * and a marker for series. The adapter itself is the click listener for every item:
 * onBindViewHolder stores the item's position in the view tag, and onClick reads it back to find
 * the vod. A click opens the video detail screen, through PhoneMainActivity's own view when that
 * is the context, or else through VodUtil.
 */
package com.huawei.videocloud.ui.mine.favorite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.imageloader.ImageLoader;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.data.Vod;

import java.util.ArrayList;
import java.util.List;

public final class FavoritePreAdapter extends RecyclerView.Adapter<FavoritePreAdapter.PreViewHolder> implements View.OnClickListener {
    private static final String TAG = "FavoritePreAdapter";
    private Context context;
    private List<Vod> vods = new ArrayList();

    final class PreViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private ImageView posterTop;
        private TextView nameView;

        public PreViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.vod_poster);
            this.posterTop = (ImageView) view.findViewById(R.id.series_poster_top);
            this.nameView = (TextView) view.findViewById(R.id.vod_name);
        }
    }

    @Override
    public void onBindViewHolder(PreViewHolder holder, int position) {
        Vod vod = (Vod) this.vods.get(position);
        // The tag is set before the null check, so even items whose data is missing have a
        // position that onClick can read.
        holder.itemView.setTag(Integer.valueOf(position));
        if (vod == null || vod.getPicture() == null) {
            Logger.i(TAG, "onBindViewHolder: vod or vod picture is null return");
            return;
        }
        Integer vodType = vod.getVodtype();
        String imgUrl = vod.getPicture().getTitle();
        Logger.d(TAG, "vodImgUrl===" + imgUrl);
        imgUrl = StaticClass.spliteString(imgUrl, ",");
        Logger.d(TAG, "imgUrl===" + imgUrl);
        String vodName = vod.getName();
        Logger.d(TAG, "vodName===" + vodName);
        holder.nameView.setText(vodName);
        ImageLoader.getImageLoader().loadImage(holder.poster, imgUrl, R.mipmap.common_256x256_img);
        // A null type counts as not a series; INVISIBLE hides the marker but keeps its space in
        // the layout.
        if (vodType == null || 1 != vodType.intValue()) {
            holder.posterTop.setVisibility(View.INVISIBLE);
        } else {
            holder.posterTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, as the favorites list adapter also does.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.favorite_pre_view_item, null);
        PreViewHolder vh = new PreViewHolder(itemView);
        // All items share this adapter as their listener and are told apart by their tag.
        itemView.setOnClickListener(this);
        return vh;
    }

    public FavoritePreAdapter(Context context) {
        this.context = context;
    }

    /**
     * The rows are copied into the adapter's own list before the view is refreshed.
     */
    public void setVods(List<Vod> vods) {
        this.vods.clear();
        this.vods.addAll(vods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.vods.size();
    }

    @Override
    public void onClick(View v) {
        // This depends on onBindViewHolder having stored the position, so it reflects the item's
        // position at its last bind.
        int position = ((Integer) v.getTag()).intValue();
        Vod vod = (Vod) this.vods.get(position);
        if (vod == null) {
            return;
        }
        // Inside PhoneMainActivity the detail is shown in that activity's own view; any other
        // context is sent to the detail screen through VodUtil.
        if (this.context instanceof PhoneMainActivity) {
            Logger.i(TAG, "onClick to phoneVodDetailView");
            ((PhoneMainActivity) this.context).showPhoneVodDetailView(VodUtil.getInstance().getToVodDetailIntent(this.context, vod.getId(), AdjustEventValue.PLAY_FROM_FAVORITE));
            return;
        }
        Logger.i(TAG, "onClick to phoneVodDetailActivity");
        VodUtil.getInstance().goToVodDetail(this.context, vod.getId(), AdjustEventValue.PLAY_FROM_FAVORITE);
    }
}
