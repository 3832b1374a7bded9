/*
 * Shows Vod items as RecyclerView posters in a vertical or horizontal form, chosen once at
 * construction. Items come from the constructor list and later from setData. onCreateViewHolder
 * inflates the layout for the chosen form, OtherViewHolder sizes its poster views to a third or a
 * half of the display width, and onBindViewHolder fills the name, image, subtitle, episode label
 * and icons. A tap opens the item's detail view, passing the fromPage given at construction and
 * the name of the public category field, or an empty name when that field is null.
 */
package com.huawei.videocloud.ui.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.imageloader.ImageLoader;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class VodOtherAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VodOtherAdapter";
    List<Vod> vods = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime; it selects the layout, the cell size, poster or title
     * image, the placeholder and whether awards appear.
     */
    private boolean isVertical = false;
    public Category category;
    String fromPage;

    /**
     * A null or empty list leaves the adapter empty; otherwise the items are copied, so later
     * changes to the caller's list are not seen.
     */
    public VodOtherAdapter(List<Vod> data, Context context, boolean isVertical, String fromPage) {
        if (context == null) {
            throw new RuntimeException("context should not be null");
        }
        this.context = context;
        this.isVertical = isVertical;
        this.fromPage = fromPage;
        inflater = LayoutInflater.from(context);

        if (!ArrayUtils.isEmpty(data))
            vods.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (isVertical) {
            view = inflater.inflate(R.layout.list_item_for_phone_vertical, null);
        } else {
            view = inflater.inflate(R.layout.list_item_for_phone_horizontal, null);
        }
        return new OtherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OtherViewHolder otherViewHolder = (OtherViewHolder) holder;

        if (position >= vods.size()) {
            Logger.d(TAG, "onBindViewHolder: position is out of range return");
            return;
        }

        final Vod vod = vods.get(position);
        if (vod == null) {
            Logger.d(TAG, "onBindViewHolder: vod is null return");
            return;
        }
        // The press overlay is always hidden in this adapter; taps use an ordinary click listener.
        otherViewHolder.clickColorView.setVisibility(View.GONE);
        // The episode label and its mask are set from the vod by ViewUtil on each bind.
        ViewUtil.getInstance().setEpisodeTitleShow(context,vod,otherViewHolder.seriesUpdateView,otherViewHolder.seriesMaskView);
        otherViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is read at click time with the position captured at bind time, and a
                // blank name turns the tap into a no-op.
                if (StringUtils.isBlank(vods.get(position).getName())) {
                    Logger.d(TAG, "onClick: name is blank return");
                    return;
                }
                Vod vod = vods.get(position);
               vod.setTitleOrPoster(false);

                String categoryName = "";
                if (category != null) {
                    categoryName = category.getName();
                }

                // 首页点击跳转
                if (context instanceof PhoneMainActivity) {
                    Logger.i(TAG ,"show PhoneVodDetailView");
                    Intent newIntent = VodUtil.getInstance().getToVodDetailIntent(context, vod, fromPage,
                            categoryName, null, AdjustEventValue.PLAY_FROM_HOME);
                    // Before the intent reaches the activity, the home-origin value is also added
                    // under VodUtil's adjust key.
                    newIntent.putExtra(VodUtil.getInstance().getKeyAdjustVodFrom(),AdjustEventValue.PLAY_FROM_HOME.stringValue());
                    ((PhoneMainActivity) context).showPhoneVodDetailView(newIntent);
                } else {
                    // Contexts other than PhoneMainActivity start the detail screen, tagged as a
                    // category play.
                    Logger.i(TAG ,"show PhoneVodDetailActivity");
                    VodUtil.getInstance().goToVodDetail(context, vod, fromPage, categoryName, null,
                            AdjustEventValue.PLAY_FROM_CATEGORY);
                }
            }
        });

        String url = "";
        otherViewHolder.nameView.setText(vods.get(position).getName());
        // Image choice: vertical with a poster loads the poster at ORIGINAL size with the 248x369
        // placeholder; horizontal with a title loads the title at size S with the 750x424
        // placeholder; otherwise only the placeholder is loaded. If the vod has no picture, no
        // load is made and the image view keeps its current content.
        if (vods.get(position).getPicture() != null) {
            if (isVertical && vods.get(position).getPicture().getPoster() != null) {
                url = vods.get(position).getPicture().getPosterOfSize(Picture.PictureSize.ORIGINAL);
                ImageLoader.getImageLoader().loadImage(otherViewHolder.posterView, url,
                        R.mipmap.common_248x369_img);
            } else if (!isVertical && vods.get(position).getPicture().getTitle() != null) {
                url = vods.get(position).getPicture().getTitleOfSize(Picture.PictureSize.S);
                ImageLoader.getImageLoader().loadImage(otherViewHolder.posterView, url,
                        R.mipmap.common_750x424_img);
            } else if (isVertical) {
                ImageLoader.getImageLoader().loadImage(otherViewHolder.posterView, "",
                        R.mipmap.common_248x369_img);
            } else if (!isVertical) {
                ImageLoader.getImageLoader().loadImage(otherViewHolder.posterView, "",
                        R.mipmap.common_750x424_img);
            }
        }

        // Vertical cells never show a subtitle; horizontal cells show the awards text only when it
        // is non-empty.
        if (isVertical) {
            otherViewHolder.subtitleView.setVisibility(View.GONE);
        } else {
            String awards = vod.getAwards();
            if (TextUtils.isEmpty(awards)) {
                otherViewHolder.subtitleView.setVisibility(View.GONE);
            } else {
                otherViewHolder.subtitleView.setVisibility(View.VISIBLE);
                otherViewHolder.subtitleView.setText(awards);
            }
        }

        // A blank price or id clears the charge or hot/new icon, so a recycled holder does not keep
        // an earlier item's icon.
        if (!StringUtils.isBlank(vod.getPrice())) {
            VodUtil.getInstance().setChargeIcon(vod.getPrice(), otherViewHolder.chargeIcon);
        } else {
            otherViewHolder.chargeIcon.setImageDrawable(null);
        }
        if (!StringUtils.isBlank(vod.getId())) {
            VodUtil.getInstance().setHotAndNewIcon(vod.getId(), vod.getProduceDate(),
                    otherViewHolder.hotNewIcon);
        } else {
            otherViewHolder.hotNewIcon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return vods.size();
    }

    /**
     * A null or empty list keeps the current items; otherwise the list is replaced and every row
     * is refreshed.
     */
    public void setData(List<Vod> data) {
        if (ArrayUtils.isEmpty(data)) {
            Logger.d(TAG, "OTHER==setData is empty, return.");
            return;
        }
        vods.clear();
        vods.addAll(data);
        notifyDataSetChanged();
        Logger.d(TAG, "OTHER==setData===data" + data);
    }

    /**
     * Non-static inner class, because its sizing reads the adapter's isVertical when each holder
     * is built.
     */
    final class OtherViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;
        TextView nameView;
        TextView subtitleView;
        ImageView chargeIcon;
        ImageView hotNewIcon;
        ImageView clickColorView;
        RelativeLayout menbanLayout;
        RelativeLayout horizontalLayout;
        TextView seriesUpdateView;
        View seriesMaskView;

        public OtherViewHolder(View view) {
            super(view);
            posterView = (ImageView) view.findViewById(R.id.menban_iv_icon);
            menbanLayout = (RelativeLayout) view.findViewById(R.id.rl_menban);
            nameView = (TextView) view.findViewById(R.id.tv_poster_name);
            subtitleView = (TextView) view.findViewById(R.id.tv_poster_subtitle_name);
            chargeIcon = (ImageView) view.findViewById(R.id.charge_icon);
            hotNewIcon = (ImageView) view.findViewById(R.id.hotnew_icon);
            clickColorView = (ImageView) view.findViewById(R.id.item_click_color_item);
            horizontalLayout = (RelativeLayout) view.findViewById(R.id.rl_horizontal);
            seriesUpdateView = (TextView)view.findViewById(R.id.tv_series_update);
            seriesMaskView = view.findViewById(R.id.view_series_mask);

            // Cell width is a third of the display width when vertical and a half when horizontal.
            // For example, a 1080 px wide display gives 360 px or 540 px, and height comes from
            // getAdbannerHeight with 1 or 2 respectively.
            int weith = 0;
            int height = 0;
            if (isVertical) {
                weith = StaticClass.getDisplayMetricsWidth() / 3;
                height = StaticClass.getAdbannerHeight(weith, 1);
            } else {
                weith = StaticClass.getDisplayMetricsWidth() / 2;
                height = StaticClass.getAdbannerHeight(weith, 2);
            }
            Logger.d(TAG, "OTHERADAPTER==" + StaticClass.getDisplayMetricsWidth() + "width" + weith + "height" + height);
            // Below API level 21 only, the episode label gets a 2 dp bottom margin, converted to
            // pixels.
            if (Build.VERSION.SDK_INT < 21) {
                RelativeLayout.LayoutParams paramsS = (RelativeLayout.LayoutParams)seriesUpdateView.getLayoutParams();
                paramsS.bottomMargin = ScreenUtils.dip2px(2f);
                seriesUpdateView.setLayoutParams(paramsS);
            }


            // The poster and the mask layout share the fixed width and height, while the
            // horizontal text area gets the same width but wraps its height to its content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(weith, height);
            RelativeLayout.LayoutParams horizontalparams = new RelativeLayout.LayoutParams(weith, RelativeLayout.LayoutParams.WRAP_CONTENT);
            posterView.setLayoutParams(params);
            menbanLayout.setLayoutParams(params);
            horizontalLayout.setLayoutParams(horizontalparams);
        }
    }
}
