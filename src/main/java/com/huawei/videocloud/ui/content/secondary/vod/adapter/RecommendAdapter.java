/*
 * Binds each Vod of its own list to an inflated item with a name and an image. The image is a
 * poster when threeColumn is set and a title picture otherwise. Each bind installs a click handler
 * that calls three things in order: the RecommendClickListener, the detail opening (embedded in
 * PhoneMainActivity when that is the context, or as a separate screen otherwise), and finally
 * onItemClickListener. The list is copied once at construction, so the adapter never sees later
 * changes to the caller's list.
 */
package com.huawei.videocloud.ui.content.secondary.vod.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.imageloader.ImageLoader;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.listener.RecommendClickListener;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.PhoneMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended Vods of a detail page as posters (threeColumn) or title images. A tap tells the
 * listeners and opens the Vod's detail, inside the main screen when it hosts the page.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {
    /** Told of the tapped position after the detail is opened. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Public and optional; it is read at click time, so it can be set or replaced after binding.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * Only a non-empty input list is copied in; otherwise the adapter shows zero items.
     */
    private final List<Vod> vods = new ArrayList<Vod>();

    private final Context context;

    /**
     * Chooses the picture kind: ORIGINAL-size poster when true, S-size title image when false.
     */
    private final boolean threeColumn;

    /**
     * May be null; the click handler checks it before calling.
     */
    private final RecommendClickListener listener;

    public RecommendAdapter(List<Vod> vods, Context context, boolean threeColumn,
            RecommendClickListener listener) {
        if (!ArrayUtils.isEmpty(vods)) {
            this.vods.addAll(vods);
        }
        this.context = context;
        this.threeColumn = threeColumn;
        this.listener = listener;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the item the parent's layout
        // params, while RecyclerView does the attaching itself.
        return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.vod_detail_recommend_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, final int position) {
        final Vod vod = vods.get(position);
        holder.name.setText(vod.getName());
        Picture picture = vod.getPicture();
        // A Vod without a picture still goes to the loader, with an empty url and the placeholder
        // resource.
        String url = "";
        if (picture != null) {
            url = threeColumn ? picture.getPosterOfSize(Picture.PictureSize.ORIGINAL)
                    : picture.getTitleOfSize(Picture.PictureSize.S);
        }
        ImageLoader.getImageLoader().loadImage(holder.poster, url, R.mipmap.common_256x256_img);
        // A new listener replaces the old one on every bind, so a recycled holder opens the Vod it
        // now shows. The position it reports is the one from bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickedRecommendVod();
                }
                // Inside the main screen, the detail intent is handed to the activity to show in
                // place and is tagged as played from home. Any other context starts the detail on
                // its own and tags it as played from category.
                if (context instanceof PhoneMainActivity) {
                    Intent intent = VodUtil.getInstance().getToVodDetailIntent(context, vod, null, null,
                            null, AdjustEventValue.PLAY_FROM_HOME);
                    ((PhoneMainActivity) context).showPhoneVodDetailView(intent);
                } else {
                    VodUtil.getInstance().goToVodDetail(context, vod, null, null, null,
                            AdjustEventValue.PLAY_FROM_CATEGORY);
                }
                // Called last, after the detail has already been opened.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return vods.size();
    }

    /**
     * Looks up the poster and name views once for each inflated item, so binding does not search
     * the view tree again.
     */
    static final class RecommendHolder extends RecyclerView.ViewHolder {
        final ImageView poster;

        final TextView name;

        RecommendHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.vod_detail_recommend_item_iv);
            name = (TextView) itemView.findViewById(R.id.vod_detail_recommend_item_tv);
        }
    }
}
