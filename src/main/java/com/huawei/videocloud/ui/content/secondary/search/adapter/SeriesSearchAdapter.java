/*
 * Binds a list of Vod entries, one series per row, into rows inflated from item_search_series, and
 * reuses recycled rows through a ViewHolder kept in each row's tag. The owning fragment fills the
 * public vods list and then calls notifyDataSetChanged. getView reads each entry and fills the
 * poster, the name, an info line, director and actor, the charge and hot/new icons and a strip of
 * episode buttons. The info line holds the year, the episode or season count and the language.
 * Every click, on the details area or on an episode button, calls VodUtil.goToVodDetail with the
 * search source and a zero-based episode index.
 */
package com.huawei.videocloud.ui.content.secondary.search.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.sdk.mem.bean.Cast;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SeriesSearchAdapter.
 */
public final class SeriesSearchAdapter extends BaseAdapter
{
    /**
     * The Class ViewHolder.
     */
    private final static class ViewHolder
    {
        /**
         * The name.
         */
        public TextView name;
        
        /**
         * The info text.
         */
        public TextView info;
        
        /**
         * The director.
         */
        public TextView director;
        
        /**
         * The actor.
         */
        public TextView actor;
        
        /**
         * The image.
         */
        public ImageView image;
        
        /**
         * The mask.
         */
        public View mask;
        
        /**
         * The episode layout.
         */
        public LinearLayout episodeLayout;
        
        /**
         * The details layout.
         */
        public LinearLayout detailsLayout;
        
        /**
         * The charge icon.
         */
        public ImageView chargeIcon;
        
        /**
         * The hot new icon.
         */
        public ImageView hotNewIcon;
        
        /**
         * The update text.
         */
        public TextView updateText;
    }
    
    /**
     * The context.
     */
    private Context context;
    
    /**
     * The vods.
     */
    public List<Vod> vods = new ArrayList<Vod>();
    
    /**
     * Instantiates a new series search adapter.
     *
     * @param context the context
     */
    public SeriesSearchAdapter(Context context)
    {
        // The same context inflates rows, reads the count strings and is passed to goToVodDetail
        // from every click listener.
        this.context = context;
    }
    
    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(final int position)
    {
        // Returns the Vod at the position, which can be null because the list may hold null
        // entries; a position outside the list throws from List.get.
        return vods.get(position);
    }
    
    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position)
    {
        // The row id is just the position, so ids shift whenever the list is refilled.
        return position;
    }
    
    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        // Counts every entry, null ones included, so a null entry still gets a row.
        return vods.size();
    }
    
    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // A recycled row already carries its ViewHolder in its tag, so only a new row is inflated
        // and has its child views looked up, and that happens once.
        View view = convertView;
        ViewHolder holder;
        if (view == null)
        {
            // Inflating with no parent means the root's layout attributes from the XML are not
            // applied at inflation time.
            view = LayoutInflater.from(context).inflate(R.layout.item_search_series, null);
            holder = new ViewHolder();
            holder.detailsLayout = (LinearLayout) view.findViewById(R.id.lin_details);
            holder.episodeLayout = (LinearLayout) view.findViewById(R.id.lin_episode);
            holder.image = (ImageView) view.findViewById(R.id.iv_image);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.info = (TextView) view.findViewById(R.id.tv_info);
            holder.director = (TextView) view.findViewById(R.id.tv_director);
            holder.actor = (TextView) view.findViewById(R.id.tv_actor);
            holder.chargeIcon = (ImageView) view.findViewById(R.id.charge_icon);
            holder.hotNewIcon = (ImageView) view.findViewById(R.id.hotnew_icon);
            holder.updateText = (TextView) view.findViewById(R.id.tv_series_update);
            holder.mask = view.findViewById(R.id.view_series_mask);
            // Below API 21 the update label gets a 2dp bottom margin; as this runs only at
            // inflation, the changed params stay with the row through every reuse.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) holder.updateText.getLayoutParams();
                params.bottomMargin = ScreenUtils.dip2px(2.0F);
                holder.updateText.setLayoutParams(params);
            }
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // Entries may be null; such a row is not bound, and getView returns the view it holds,
        // which is freshly inflated if no view was recycled.
        final Vod vod = vods.get(position);
        
        if (vod == null)
        {
            Logger.d("SearchResultSeriesAdapter", "getView: vod is null return");
            // Nothing is bound; the view is handed back unbound.
            return view;
        }
        else
        {
            // ViewUtil sets the episode-update label and the mask view from this vod before
            // anything else is bound.
            ViewUtil.getInstance().setEpisodeTitleShow(context, vod, holder.updateText, holder.mask);
            
            Picture picture = vod.picture();
            // Without a picture the placeholder is set directly, so a recycled row does not keep
            // the previous series' poster; with one, the original-size poster is loaded and the
            // same placeholder is passed as its default drawable.
            if (picture != null)
            {
                UrlImageViewHelper.setUrlDrawable(holder.image,
                    picture.getPosterOfSize(Picture.PictureSize.ORIGINAL),
                    R.mipmap.common_248x369_img);
            }
            else
            {
                holder.image.setImageResource(R.mipmap.common_248x369_img);
            }
            ViewUtils.showOrHideTextView(holder.name, vod.getName());
            // infoString ends up as the year and the count, followed by the language name if one
            // is found, and it is shown or hidden as a whole further down.
            String infoString = "";
            
            // The season or episode total comes from the extension value serialTotalNum when it
            // parses to a non-zero number, else from getSitcomNumber: "12" gives 12, while "", "0"
            // or "abc" fall back.
            String infoResSerialTotalNumStr =
                StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "serialTotalNum");
            boolean isShow = false;
            if (TextUtils.isEmpty(infoResSerialTotalNumStr))
            {
                Logger.i("SearchResultSeriesAdapter", "serialTotalNumStr is empty return false");
            }
            else if (parseSerialTotalNum(infoResSerialTotalNumStr) == 0)
            {
                Logger.i("SearchResultSeriesAdapter", "serialTotalNumStr is 0 return false");
            }
            else
            {
                isShow = true;
            }
            // isShow already guarantees a non-zero parse, so this second parse yields the same
            // value as the check above.
            int serialTotalNum = isShow ? parseSerialTotalNum(infoResSerialTotalNumStr) : vod.getSitcomNumber();
            String count = "";
            if (context != null)
            {
                // A non-zero episode total count selects the seasons string, otherwise the
                // episodes string; both are filled with the same serialTotalNum, and if context is
                // null count stays empty.
                if (vod.getEpisodeTotalCount() != 0)
                {
                    count =
                        String.format(context.getResources().getString(R.string.m_his_all_seasons),String.valueOf(serialTotalNum));
                }
                else
                {
                    count =
                        String.format(context.getResources().getString(R.string.m_his_all_episodes),String.valueOf(serialTotalNum));
                }
            }
            String year = "";
            // The year is the first four characters of the produce date, taken only when the date
            // has at least four: "2016-05-01" gives "2016", while "16" gives no year.
            if (!TextUtils.isEmpty(vod.getProduceDate()) && vod.getProduceDate().length() >= 4)
            {
                year = vod.getProduceDate().substring(0, 4);
            }
            // With a year the line reads "2016  |  " followed by the count; without one it reads
            // "All " followed by the count, since year is empty there.
            if (!TextUtils.isEmpty(year))
            {
                infoString = year + "  |  " + count;
            }
            else
            {
                infoString = year + "All " + count;
            }
            String langStr = vod.getLanguages();
            // The raw languages value goes through the user-manager service's getIsoCode1Name, and
            // the result joins the line after " | " only when it is not empty; an empty languages
            // value skips the service lookup entirely.
            if (!TextUtils.isEmpty(langStr))
            {
                IServiceUserMgr userMgr =
                    (IServiceUserMgr) Framework.getInstance().findService("usermgr.IServiceUserMgr");
                langStr = userMgr.getIsoCode1Name(vod.getLanguages());
                if (!TextUtils.isEmpty(infoString))
                {
                    if (!TextUtils.isEmpty(langStr))
                    {
                        infoString += " | " + langStr;
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(langStr))
                    {
                        infoString += langStr;
                    }
                }
            }
            ViewUtils.showOrHideTextView(holder.info, infoString);
            
            // A null cast blanks director and actor, because a recycled row would otherwise still
            // show the previous series' names.
            Cast cast = vod.getCast();
            if (cast != null)
            {
                VodUtil.getInstance().setSearchAdapterCast(cast, holder.director, holder.actor);
            }
            else
            {
                holder.director.setText("");
                holder.actor.setText("");
            }
            // A new listener is set on every bind so that it captures this row's vod; tapping the
            // details opens the detail screen at episode index 0.
            holder.detailsLayout.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(final View v)
                {
                    VodUtil.getInstance().goToVodDetail(context,
                        vod,
                        0,
                        "search",
                        "",
                        "",
                        AdjustEventValue.PLAY_FROM_SEARCH);
                }
            });
            
            // The charge icon is visible only when the vod has a price, and VodUtil picks its
            // image from that price.
            if (vod.getPrice() != null)
            {
                holder.chargeIcon.setVisibility(View.VISIBLE);
                VodUtil.getInstance().setChargeIcon(vod.getPrice(), holder.chargeIcon);
            }
            else
            {
                holder.chargeIcon.setVisibility(View.GONE);
            }
            
            // A blank id clears the hot/new image, so a recycled row does not keep the previous
            // badge.
            if (!StringUtils.isBlank(vod.getId()))
            {
                VodUtil.getInstance().setHotAndNewIcon(vod.getId(),
                    vod.getProduceDate(),
                    holder.hotNewIcon);
            }
            else
            {
                holder.hotNewIcon.setImageDrawable(null);
            }
            
            // The episode strip has a fixed number of child TextViews from the layout, and
            // getSitcomNumber decides whether every episode fits or the strip is shortened.
            int vodNum = vod.getSitcomNumber();
            final int episodeChildNum = holder.episodeLayout.getChildCount();
            
            // When all episodes fit, slot i shows "0" plus i+1 and opens index i; for example, 3
            // episodes in 6 slots show 01, 02 and 03.
            if (vodNum <= episodeChildNum)
            {
                for (int i = 0; i < vodNum; i++)
                {
                    holder.episodeLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    
                    ((TextView) holder.episodeLayout.getChildAt(i)).setText("0" + (i + 1));
                    
                    holder.episodeLayout.getChildAt(i).setTag(R.id.tag_search, i);
                    holder.episodeLayout.getChildAt(i).setOnClickListener(new View.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(final View v)
                        {
                            int tag = (Integer) v.getTag(R.id.tag_search);
                            VodUtil.getInstance().goToVodDetail(context,
                                vod,
                                tag,
                                "search",
                                "",
                                "",
                            AdjustEventValue.PLAY_FROM_SEARCH);
                        }
                    });
                }
                // Unused slots become INVISIBLE rather than GONE, so they keep their space in the
                // strip; a vodNum of 0 makes every slot invisible.
                for (int i = vodNum; i < episodeChildNum; i++)
                {
                    holder.episodeLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
            else if (vodNum > episodeChildNum)
            {
                // First two slots show the first episodes, the third an ellipsis, the rest the last episodes
                for (int i = 0; i < episodeChildNum; i++)
                {
                    // Every slot is made visible again because an earlier bind of this recycled
                    // row may have hidden it.
                    holder.episodeLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    if (i < 2)
                    {
                        ((TextView) holder.episodeLayout.getChildAt(i)).setText("0" + (i + 1));
                        
                        // Slots 0 and 1 store their zero-based index as the tag, and the listener
                        // passes it on unchanged.
                        holder.episodeLayout.getChildAt(i).setTag(R.id.tag_search, i);
                        holder.episodeLayout.getChildAt(i).setOnClickListener(new View.OnClickListener()
                        {
                            
                            @Override
                            public void onClick(final View v)
                            {
                                int tag = (Integer) v.getTag(R.id.tag_search);
                                VodUtil.getInstance().goToVodDetail(context,
                                    vod,
                                    tag,
                                    "search",
                                    "",
                                    "",
                                    AdjustEventValue.PLAY_FROM_SEARCH);
                            }
                        });
                        
                    }
                    else if (i == 2)
                    {
                        ((TextView) holder.episodeLayout.getChildAt(i)).setText("···");
                        // The ellipsis slot opens the detail at index 0, the same as the details
                        // area.
                        holder.episodeLayout.getChildAt(i).setOnClickListener(new View.OnClickListener()
                        {
                            
                            @Override
                            public void onClick(final View v)
                            {
                                VodUtil.getInstance().goToVodDetail(context,
                                    vod,
                                    0,
                                    "search",
                                    "",
                                    "",
                            AdjustEventValue.PLAY_FROM_SEARCH);
                            }
                        });
                    }
                    else if (i > 2)
                    {
                        
                        int episodeNum = vodNum;
                        int lastNum = episodeChildNum;
                        // Slot i shows an episode counted back from the last one as vodNum -
                        // (slots - i) + 1; with 20 episodes and 6 slots, slots 3, 4 and 5 show 18,
                        // 19 and 20.
                        int num = episodeNum - (lastNum - i) + 1;
                        
                        // Numbers below 10 get a leading zero to match the first slots, so 8 shows
                        // "08".
                        if (num < 10)
                        {
                            ((TextView) holder.episodeLayout.getChildAt(i)).setText("0" + num);
                        }
                        else
                        {
                            ((TextView) holder.episodeLayout.getChildAt(i)).setText(String.valueOf(num));
                        }
                        
                        // Here the tag holds the one-based episode number, so the listener
                        // subtracts one: the slot showing 20 opens index 19.
                        holder.episodeLayout.getChildAt(i).setTag(R.id.tag_search, num);
                        holder.episodeLayout.getChildAt(i).setOnClickListener(new View.OnClickListener()
                        {
                            
                            @Override
                            public void onClick(final View v)
                            {
                                int tag = (Integer) v.getTag(R.id.tag_search);
                                VodUtil.getInstance().goToVodDetail(context,
                                    vod,
                                    tag - 1,
                                    "search",
                                    "",
                                    "",
                                    AdjustEventValue.PLAY_FROM_SEARCH);
                            }
                        });
                    }
                }
            }
        }
        // The same view is returned whether it is new or recycled, and its holder stays in the tag
        // for the next reuse.
        return view;
    }
    
    /**
     * Parses the total episode count, returning 0 if it is not a number.
     *
     * @param infoResSerialTotalNumStr the count as text
     * @return the parsed count, or 0
     */
    private static int parseSerialTotalNum(final String infoResSerialTotalNumStr)
    {
        // Starts at 0, so any parse failure, such as "abc" or "12 ", returns 0, which the caller
        // treats like a missing value.
        int serialTotalNum = 0;
        try
        {
            serialTotalNum = Integer.parseInt(infoResSerialTotalNumStr);
        }
        catch (NumberFormatException e)
        {
            // The failure is only logged, and callers just see 0.
            Logger.e("SearchResultSeriesAdapter", "getSerialTotalNum: " + e.getMessage());
        }
        return serialTotalNum;
    }
}
