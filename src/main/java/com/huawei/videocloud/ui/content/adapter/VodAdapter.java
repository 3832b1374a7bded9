/*
 * Shows video items in a RecyclerView as vertical or horizontal poster cards, chosen once by the
 * constructor flag. The flag picks the row layout and card size in onCreateViewHolder and
 * VodViewHolder. It also picks the placeholder and picture kind in onBindViewHolder. Binding fills
 * the name, awards subtitle, charge and hot/new icons and the poster. It also sets a click handler
 * that opens the item's detail either inside PhoneMainActivity or through VodUtil. The vods list
 * and category are public, so the click handler re-checks the position against the list's current
 * size.
 */
package com.huawei.videocloud.ui.content.adapter;

import android.content.Context;
import android.content.Intent;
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

public final class VodAdapter extends RecyclerView.Adapter
{
    
    /**
     * Public and mutable; getItemCount and the click handler both read its current contents.
     */
    public List<Vod> vods = new ArrayList<Vod>();
    
    /**
     * Assigned by the owner after construction; while it is null, detail screens get an empty
     * category name.
     */
    public Category category;
    
    Context context;
    
    String categoryId;
    
    /**
     * Assigned only in the constructor. It is read when choosing the layout, when sizing each
     * holder, and when picking the placeholder and picture kind.
     */
    private boolean verticalLayout = false;
    
    private LayoutInflater inflater;
    
    public VodAdapter(List<Vod> vodLists, Context context, String categoryId, boolean isVertical)
    {
        this.context = context;
        this.categoryId = categoryId;
        this.verticalLayout = isVertical;
        inflater = LayoutInflater.from(context);
        if (!ArrayUtils.isEmpty(vodLists))
        {
            vods.addAll(vodLists);
        }
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final VodViewHolder vodHolder = (VodViewHolder) holder;
        final Vod vod = vods.get(position);
        // A null entry is skipped without touching the holder's views or its click listener.
        if (vod == null)
        {
            Logger.d("VodHorizalAdapter", "onBindViewHolder: vod is null return");
            return;
        }
        // The click-colour overlay is hidden on every bind, so a recycled holder never keeps it
        // visible.
        vodHolder.itemClickColor.setVisibility(View.GONE);
        ViewUtil.getInstance().setEpisodeTitleShow(context, vod, vodHolder.seriesUpdate, null);
        vodHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // 这里再判定一次，程序容错
                if (position >= vods.size())
                {
                    Logger.w("VodHorizalAdapter", "onClick: postion is out of range ,return");
                    return;
                }
                // Items with a blank name are not opened.
                if (StringUtils.isBlank(vods.get(position).getName()))
                {
                    Logger.w("VodHorizalAdapter", "onClick: vod name is blank return");
                    return;
                }
                
                Vod vod = vods.get(position);
                if (vod != null)
                {
                    // The flag is set to false on every click, before the item is handed to the
                    // detail screen.
                    vod.setTitleOrPoster(false);
                }
                String categoryName = "";
                if (category != null)
                {
                    categoryName = category.getName();
                }
                
                // Inside PhoneMainActivity the detail is shown as a view within that activity and
                // tagged PLAY_FROM_HOME. Any other non-null context goes through goToVodDetail
                // tagged PLAY_FROM_CATEGORY. The return keeps the two paths from both running.
                if (context instanceof PhoneMainActivity)
                {
                    // 在PhoneMainActivity中直接显示详情
                    Logger.i("VodHorizalAdapter", "Show PhoneVodDetailView");
                    Intent intent = VodUtil.getInstance().getToVodDetailIntent(context,
                            vod,
                            categoryId,
                            categoryName,
                            null,
                            AdjustEventValue.PLAY_FROM_HOME);
                    PhoneMainActivity activity = (PhoneMainActivity) context;
                    activity.showPhoneVodDetailView(intent);
                    return;
                }
                
                if (null != context)
                {
                    // 其他
                    Logger.i("VodHorizalAdapter", "Show PhoneVodDetailActivity");
                    VodUtil.getInstance().goToVodDetail(context, vod, categoryId, categoryName, null, AdjustEventValue.PLAY_FROM_CATEGORY);
                }
                
            }
        });
        
        //设置收费类型标签
        if (!StringUtils.isBlank(vod.getPrice()))
        {
            VodUtil.getInstance().setChargeIcon(vod.getPrice(), vodHolder.chargeIcon);
        }
        else
        {
            // Both icon branches clear the image when their input is blank, so a recycled holder
            // does not keep the previous item's icon.
            vodHolder.chargeIcon.setImageDrawable(null);
        }
        //设置热门与最新标签
        if (!StringUtils.isBlank(vod.getId()))
        {
            // Uses the id together with the produce date; a blank id clears the icon instead.
            VodUtil.getInstance().setHotAndNewIcon(vod.getId(), vod.getProduceDate(), vodHolder.hotNewIcon);
        }
        else
        {
            vodHolder.hotNewIcon.setImageDrawable(null);
        }
        
        String name = vod.getName();
        String subtitle = vod.getAwards();
        
        // The name view is only ever made visible here, never hidden, and setText below runs even
        // when the name is null.
        if (vod.getName() != null)
        {
            vodHolder.name.setVisibility(View.VISIBLE);
        }
        
        // The subtitle shows the item's awards text and is hidden when that text is null or empty.
        if (TextUtils.isEmpty(subtitle))
        {
            vodHolder.subtitle.setVisibility(View.GONE);
        }
        else
        {
            vodHolder.subtitle.setVisibility(View.VISIBLE);
            vodHolder.subtitle.setText(subtitle);
        }
        
        vodHolder.name.setText(name);
        
        Logger.d("VodHorizalAdapter", "PICTURE" + (vod.getPicture() != null ? vod.getPicture().getTitleOfSize(Picture.PictureSize.ORIGINAL) : null));
        
        // 加载横向海报
        int defaultIcon = R.mipmap.common_750x424_img;
        
        // Vertical cards use the 248x369 placeholder, and horizontal cards keep the 750x424 one.
        if (verticalLayout)
        {
            // 加载纵向海报
            defaultIcon = R.mipmap.common_248x369_img;
        }
        
        if (vod.getPicture() != null)
        {
            String pictureUrl;
            // Vertical cards load the poster image and horizontal cards load the title image, both
            // at ORIGINAL size.
            if (verticalLayout)
            {
                // 加载纵向海报
                pictureUrl = vod.getPicture().getPosterOfSize(Picture.PictureSize.ORIGINAL);
            }
            else
            {
                // 加载横向海报
                pictureUrl = vod.getPicture().getTitleOfSize(Picture.PictureSize.ORIGINAL);
            }
            ImageLoader.getImageLoader().loadImage(vodHolder.poster, pictureUrl, defaultIcon);
        }
        else
        {
            // Without a picture object the loader still gets the placeholder id, together with an
            // empty URL.
            ImageLoader.getImageLoader().loadImage(vodHolder.poster, "", defaultIcon);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        // The layout follows the same orientation flag as binding. The second argument, named
        // position here, is really the view type and is not used.
        int layoutId = R.layout.list_item_for_phone_horizontal;
        
        if (verticalLayout)
        {
            layoutId = R.layout.list_item_for_phone_vertical;
        }
        View view = inflater.inflate(layoutId, null);
        
        return new VodViewHolder(view);
    }
    
    @Override
    public int getItemCount()
    {
        return vods.size();
    }
    
    /**
     * Looks up the card's views once and sizes the poster area from the screen width according to
     * the adapter's orientation flag.
     */
    final class VodViewHolder extends RecyclerView.ViewHolder
    {
        ImageView poster;
        
        TextView name;
        
        TextView subtitle;
        
        ImageView chargeIcon;
        
        ImageView hotNewIcon;
        
        ImageView itemClickColor;
        
        TextView seriesUpdate;
        
        RelativeLayout menbanLayout;
        
        RelativeLayout horizontalLayout;
        
        public VodViewHolder(final View itemView)
        {
            super(itemView);
            this.poster = (ImageView) itemView.findViewById(R.id.menban_iv_icon);
            this.name = (TextView) itemView.findViewById(R.id.tv_poster_name);
            this.subtitle = (TextView) itemView.findViewById(R.id.tv_poster_subtitle_name);
            this.chargeIcon = (ImageView) itemView.findViewById(R.id.charge_icon);
            this.hotNewIcon = (ImageView) itemView.findViewById(R.id.hotnew_icon);
            this.itemClickColor = (ImageView) itemView.findViewById(R.id.item_click_color_item);
            this.seriesUpdate = (TextView) itemView.findViewById(R.id.tv_series_update);
            
            this.menbanLayout = (RelativeLayout) itemView.findViewById(R.id.rl_menban);
            this.horizontalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_horizontal);
            
            int displayMetricsWidth = 0;
            int displayMetricsHeight = 0;
            
            //纵向
            if (VodAdapter.this.verticalLayout)
            {
                // Vertical cards take two fifths of the screen width and horizontal cards four
                // fifths. The division runs first, so a 1080 px width gives 1080 / 5 * 2 = 432 or
                // 1080 / 5 * 4 = 864, and any remainder from dividing by 5 is dropped. The height
                // comes from getAdbannerHeight with 1 for vertical and 2 for horizontal.
                displayMetricsWidth = StaticClass.getDisplayMetricsWidth() / 5 * 2;
                displayMetricsHeight = StaticClass.getAdbannerHeight(displayMetricsWidth, 1);
            }
            else
            //横向
            {
                displayMetricsWidth = StaticClass.getDisplayMetricsWidth() / 5 * 4;
                displayMetricsHeight = StaticClass.getAdbannerHeight(displayMetricsWidth, 2);
            }
            
            Logger.d("VodHorizalAdapter", "QUAN==" + StaticClass.getDisplayMetricsWidth() + "width" + displayMetricsWidth + "height" + displayMetricsHeight);
            
            // One params object sizes both the overlay layout and the poster, so their width and
            // height always match.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetricsWidth, displayMetricsHeight);
            
            // The horizontal layout gets the same width but wraps its height to its content.
            RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(displayMetricsWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            this.menbanLayout.setLayoutParams(layoutParams);
            poster.setLayoutParams(layoutParams);
            horizontalLayout.setLayoutParams(viewLayoutParams);
            
        }
    }
}
