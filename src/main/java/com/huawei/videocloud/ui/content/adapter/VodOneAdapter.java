/*
 * Shows Vod items as full-width RecyclerView cards whose layout, content and tap handling depend
 * on the integer template passed to the constructor. setData copies items into the adapter's own
 * list. onCreateViewHolder inflates one of two layouts, and OneViewHolder sizes them.
 * onBindViewHolder fills the text, icons and image and attaches the tap handler. With template 8
 * every card shows the shared category's name and picture, and a touch listener drives a press
 * overlay; other templates show each item's own data and open its detail view on click. Template 8
 * binding reads category without a null check, so category must be set before such items are
 * bound.
 */
package com.huawei.videocloud.ui.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.adapter.listener.CategoryClickListener;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class VodOneAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VodOneAdapter";
    /**
     * Backing list for all callbacks; only setData changes it, and setData ignores empty input, so
     * once filled it never becomes empty again.
     */
    List<Vod> vods = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    CategoryClickListener clickCallback;
    /**
     * Fixed at construction; 8 selects the discover layout, category content and touch handling,
     * while 2, 7, 9 and 10 also turn on the top divider in OneViewHolder.
     */
    private int template;
    public Category category;
    /**
     * Read only by the template-8 release handler, to choose between opening the category's
     * discover page and calling clickCallback.
     */
    boolean isDiscoverMode = false;

    /**
     * 点击跳转需要的参数
     */
    public String fromPage;

    /**
     * The inflater is built from the context here and the context is used later for navigation, so
     * a null context is rejected at once.
     */
    public VodOneAdapter(Context context, int template, boolean isDiscoverMode,
                         CategoryClickListener clickCallback) {
        if (context == null) {
            throw new RuntimeException("context should not be null");
        }
        this.template = template;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickCallback = clickCallback;
        this.isDiscoverMode = isDiscoverMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType is ignored, so every holder in one adapter uses the same layout; inflating with
        // a null parent drops the XML root size, which OneViewHolder replaces with explicit
        // params.
        if (template == 8) {
            view = inflater.inflate(R.layout.list_item_for_phone_recommended_sub_layout_discover8, null);
        } else {
            view = inflater.inflate(R.layout.list_item_for_phone_recommended_sub_layout_one_other, null);
        }
        return new OneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final OneViewHolder oneViewHolder = (OneViewHolder) holder;
        // A position beyond the list leaves the holder as it was instead of throwing.
        if (position >= vods.size()) {
            Logger.d(TAG, "onBindViewHolder: postion is out of range return ");
            return;
        }
        Vod vod = vods.get(position);
        if (vod == null) {
            Logger.d(TAG, "onBindViewHolder: vod is null return");
            return;
        }
        String name = "";
        String url = "";
        if(template == 8) {
            oneViewHolder.clickColorView.setVisibility(View.VISIBLE);
            // The listener returns true for every event, so it consumes the whole gesture. The
            // overlay hides on ACTION_DOWN and reappears on ACTION_UP or ACTION_CANCEL, which
            // gives a press effect. Only ACTION_UP triggers navigation.
            oneViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The overlay is looked up from the touched view passed to onTouch rather than
                    // from the holder that was bound.
                    OneViewHolder holder = new OneViewHolder(view);
                    holder.clickColorView = (ImageView) view.findViewById(R.id.item_click_color);
                    //利用MotionEvent来实现点按效果
                    switch (motionEvent.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            holder.clickColorView.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            Logger.d(TAG,"ACTION_UP"+position+"mData"+vods);
                            holder.clickColorView.setVisibility(View.VISIBLE);
                            // In discover mode the release opens the category's "more" page;
                            // otherwise it calls the optional callback, and nothing happens if the
                            // callback is null.
                            if(isDiscoverMode) {
                                VodUtil.getInstance().goToDiscoverNormalMoreActivity(context, category);
                            } else {
                                if(clickCallback != null){
                                    clickCallback.onClick();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            holder.clickColorView.setVisibility(View.VISIBLE);
                            break;
                    }
                    return true;
                 }
            });
        } else {
            // Templates other than 8 hide the overlay and use an ordinary click listener, so they
            // get the platform's normal click handling.
            oneViewHolder.clickColorView.setVisibility(View.GONE);
            oneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read again at click time with the position captured at bind
                    // time, and a blank name makes the tap do nothing.
                    Vod mVod = vods.get(position);
                    if (StringUtils.isBlank(mVod.getName())) {
                        Logger.d(TAG, "onClick: vod name is blank return");
                        return;
                    }
                    mVod.setTitleOrPoster(false);
                    String categoryName = "";
                    if (category != null) {
                        categoryName = category.getName();
                    }
                    // 首页点击跳转
                    if (context instanceof PhoneMainActivity) {
                        // In PhoneMainActivity the detail is shown inside that activity through an
                        // intent tagged as a home play; any other context starts the detail screen
                        // tagged as a category play.
                        Intent newIntent = VodUtil.getInstance().getToVodDetailIntent(context, mVod, fromPage,
                                categoryName, null, AdjustEventValue.PLAY_FROM_HOME);
                        ((PhoneMainActivity) context).showPhoneVodDetailView(newIntent);
                    } else {
                        VodUtil.getInstance().goToVodDetail(context, mVod, fromPage, categoryName, null,
                                AdjustEventValue.PLAY_FROM_CATEGORY);
                    }
                }
            });
        }

        if (template == 8) {
            Logger.i(TAG, "onBindViewHolder: template is 8");

            // Template 8 cards take their label and picture from the shared category and never
            // show a subtitle, so every card in such a list looks the same.
            name = category.getName();
            oneViewHolder.subtitleView.setVisibility(View.GONE);
            if (category.getPicture() != null) {
                url = category.getPicture().getTitleOfSize(Picture.PictureSize.ORIGINAL);
            }
        } else {
            // Both icons are set or cleared on every bind, because holders are reused for other
            // positions.
            if (!StringUtils.isBlank(vod.getPrice())) {
                VodUtil.getInstance().setChargeIcon(vod.getPrice(), oneViewHolder.chargeIcon);
            } else {
                oneViewHolder.chargeIcon.setImageDrawable(null);
            }
            if (!StringUtils.isBlank(vod.getId())) {
                VodUtil.getInstance().setHotAndNewIcon(vod.getId(), vod.getProduceDate(),
                        oneViewHolder.hotNewIcon);
            } else {
                oneViewHolder.hotNewIcon.setImageDrawable(null);
            }
            name = vod.getName();
            if (vod.getPicture() != null) {
                url = vod.getPicture().getTitleOfSize(Picture.PictureSize.ORIGINAL);
            }

            String awards = vod.getAwards();

            // The subtitle shows the awards text only when it is non-empty; otherwise it is
            // hidden.
            if (TextUtils.isEmpty(awards)) {
                oneViewHolder.subtitleView.setVisibility(View.GONE);
            } else {
                oneViewHolder.subtitleView.setVisibility(View.VISIBLE);
                oneViewHolder.subtitleView.setText(awards);
            }
        }
        Logger.d(TAG, "name" + name + "mUrl" + url);
        oneViewHolder.nameView.setText(name);
        // The check is on the vod's picture even for template 8, where url came from the category.
        // For example, a vod without a picture gets the placeholder even if the category has one.
        if (vod.getPicture() != null) {
            ImageLoader.getImageLoader().loadImage(oneViewHolder.iconView, url, R.mipmap.common_750x424_img);
        } else {
            ImageLoader.getImageLoader().loadImage(oneViewHolder.iconView, "", R.mipmap.common_750x424_img);
        }
    }

    @Override
    public int getItemCount() {
        return vods.size();
    }

    /**
     * A null or empty list keeps the current items. Otherwise the items are copied into the
     * adapter's own list and every row is refreshed.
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
     * Non-static inner class, because the divider choice reads the adapter's template when the
     * holder is created.
     */
    final class OneViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView subtitleView;
        ImageView chargeIcon;
        ImageView hotNewIcon;
        ImageView clickColorView;
        RelativeLayout mainLayout;
        View dividerView;

        public OneViewHolder(View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            nameView = (TextView) view.findViewById(R.id.tv_poster_name);
            subtitleView = (TextView) view.findViewById(R.id.tv_poster_subtitle_name);
            chargeIcon = (ImageView) view.findViewById(R.id.charge_icon);
            hotNewIcon = (ImageView) view.findViewById(R.id.hotnew_icon);
            clickColorView = (ImageView) view.findViewById(R.id.item_click_color);
            dividerView = view.findViewById(R.id.mian_layout_jiange);
            // One params object is shared by the main layout, image and overlay, so all three are
            // as wide as the display and as tall as getAdbannerHeight returns for that width with
            // argument 2.
            int weith = StaticClass.getDisplayMetricsWidth();
            int height = StaticClass.getAdbannerHeight(weith, 2);
            Logger.d(TAG, "QUAN"+weith+"height"+height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(weith, height);
            mainLayout.setLayoutParams(params);

            iconView.setLayoutParams(params);
            clickColorView.setLayoutParams(params);
            // templates 2, 7, 9 and 10 show a divider on the top edge
            if (template == 2 ||
                    template == 7 ||
                    template == 9 ||
                    template == 10) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }
}
