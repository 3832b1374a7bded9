/*
 * Feeds a ViewPager banner of poster pages that looks endless: while imageUrls has entries
 * getCount reports 100000 pages, and each page reads its data by key position modulo the size of
 * the SparseArray, so with five images page 12 uses key 2. instantiateItem reuses a child already
 * tagged with the position, otherwise takes a view from recycledViews or inflates one, then tags
 * it and fills the image, name, awards subtitle, charge and hot/new icons. The Integer tag links
 * the parts: getItemPosition compares it with the current item, the image callback reads it to
 * record a load in loadedFlags, and destroyItem removes the view and its flag.
 */
package com.huawei.videocloud.ui.content.view.banner.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.ability.image.UrlImageViewReturnInterface;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.view.banner.ViewPager;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class PosterPagerAdapter extends PagerAdapter
{
    

    private static final String TAG = "PosterAdapter";
    private ViewPager viewPager;
    private List<View> recycledViews;
    private Context context;
    /**
     * Read with key position % size(), so only keys below the entry count are ever looked up; a
     * missing key yields null.
     */
    SparseArray<String> imageUrls = new SparseArray<>();
    SparseArray<String> names = new SparseArray<>();
    SparseArray<Vod> vods = new SparseArray<>();
    // <position, isLoaded>
    private SparseArray<Boolean> loadedFlags = new SparseArray<>();
    
    public PosterPagerAdapter(Context context, ViewPager rootView)
    {
        super();
        this.context = context;
        this.viewPager = rootView;
        recycledViews = new ArrayList<>();
    }
    
    private Vod getVod(int position)
    {
        if (vods == null || vods.size() <= 0)
        {
            return null;
        }
        // SparseArray.get works by key, not index: with three vods, position 7 asks for key 1.
        return vods.get(position % vods.size());
    }
    
    private String getName2(int position)
    {
        if (names == null || names.size() <= 0)
        {
            return null;
        }
        
        // Same modulo lookup as getVod, on names; null when names is empty.
        return names.get(position % names.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View view = (View)object;
        ((ViewPager)container).removeView(view);
        // A page built again at this position starts unflagged until its image callback runs.
        loadedFlags.remove(position);
    }
    
    @Override
    public int getCount()
    {
        // Any non-empty imageUrls gives 100000 pages however many images it has; an empty one
        // gives 0, so the pager shows nothing.
        return imageUrls == null || imageUrls.size() <= 0 ? 0 : 100000;
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        // Views two or more pages away from the current item are dropped so they get rebuilt
        int curItem = viewPager.getCurrentItem();
        int index = (Integer)((View)object).getTag();
        // With current item 10, tags 8 and 12 return POSITION_NONE, while 9, 10 and 11 fall
        // through to the default.
        if (index >= curItem + 2 || index <= curItem - 2)
        {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // A child already tagged with this position is returned as is, skipping all the binding
        // below.
        View view = container.findViewWithTag(position);
        if (view == null)
        {
            if (recycledViews.size() > 0)
            {
                view = recycledViews.remove(0);
            }
            else
            {
                view = null;
            }
            
            if (view == null)
            {
                // Inflated against viewPager with attachToRoot false, so it gets layout params
                // without being attached; the next line adds it to the container.
                view = LayoutInflater.from(context).inflate(R.layout.fragment_recommeng_poster_view_item, viewPager, false);
            }
            
            ((ViewPager)container).addView(view);
            // findViewWithTag, getItemPosition and the image callback all depend on this tag to
            // recover the page position.
            view.setTag(position);
            
            ImageView image = (ImageView)view.findViewById(R.id.image);
            TextView name = (TextView)view.findViewById(R.id.ads_banner_name_browse);
            TextView subtitle = (TextView)view.findViewById(R.id.ads_banner_subtitle);
            ImageView imageViewCharge = (ImageView)view.findViewById(R.id.charge_icon);
            ImageView imageViewHotnew = (ImageView)view.findViewById(R.id.hotnew_icon);
            
            // The image spans the display width, and its height comes from getAdbannerHeight given
            // that width and 2.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StaticClass.getDisplayMetricsWidth(),
                    StaticClass.getAdbannerHeight(StaticClass.getDisplayMetricsWidth(), 2));
            image.setLayoutParams(layoutParams);
            
            Logger.d(TAG, "getName(position)" + getName2(position));

            if (imageUrls.size() != 0)
            {
                // Loads the URL for key position % size into the image with the mipmap passed as
                // default; imageCallback receives the result.
                UrlImageViewHelper.setUrlDrawable((ImageView)view.findViewById(R.id.image),
                        imageUrls == null || imageUrls.size() <= 0 ? null : imageUrls.get(position % imageUrls.size()),
                        R.mipmap.common_750x424_img, imageCallback);
            }
            
            // Set charge icon.
            if (vods != null && vods.size() > 0)
            {
                Vod vod = getVod(position);
                // The charge icon is set only when the position has a vod with a non-blank price;
                // otherwise the icon view is left as it came from the layout or the recycled view.
                if (vod != null && !StringUtils.isBlank(vod.getPrice()))
                {
                    VodUtil.getInstance().setChargeIcon(vod.getPrice(), imageViewCharge);
                    Logger.d(TAG, "Show the charge icon.");
                }
                else
                {
                    Logger.d(TAG, "vod is null, or the price is blank.");
                }
                
                // Set hot or new icon.
                if (vod != null && !StringUtils.isBlank(vod.getId()))
                {
                    // The hot/new icon needs a vod with a non-blank id; its produce date is passed
                    // along.
                    VodUtil.getInstance().setHotAndNewIcon(vod.getId(), vod.getProduceDate(), imageViewHotnew);
                    Logger.d(TAG, "Show the hot or new icon.");
                }
            }
            else
            {
                Logger.d(TAG, "vodMap is empty, no need to handle charge icon.");
            }
            
            // When banner names are hidden, the name and subtitle views are not touched.
            if (!StaticClass.hideBannerName())
            {
                name.setText(getName2(position));
                String awards = "";
                Vod vod = getVod(position);
                if (vod != null)
                {
                    awards = vod.getAwards();
                }
                
                // An empty or missing awards string hides the subtitle with GONE, so it takes no
                // space.
                if (TextUtils.isEmpty(awards))
                {
                    subtitle.setVisibility(View.GONE);
                }
                else
                {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(awards);
                }
            }
        }
        
        return view;
    }
    
    private UrlImageViewReturnInterface imageCallback = new UrlImageViewReturnInterface()
    {
        @Override
        public void onReturn(ImageView view, Bitmap bitmap, boolean isCache)
        {
            // Draws the bitmap, then reads the Integer tag on the image's direct parent; when that
            // parent or its tag is null, no loaded flag is recorded.
            view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            View parent = (View)view.getParent();
            if (parent == null)
            {
                Logger.d(TAG, "onReturn: view is null return");
            }
            else
            {
                Integer position = (Integer)parent.getTag();
                if (position == null)
                {
                    Logger.d(TAG, "onReturn: position is null return");
                }
                else
                {
                    loadedFlags.put(position, true);
                }
            }
        }
        
        // Unlike the Bitmap variant, a drawable served from cache does not set the loaded flag;
        // only a fresh load does.
        public void onReturn(ImageView view, Drawable drawable, boolean isCache)
        {
            view.setImageDrawable(drawable);
            View parent = (View)view.getParent();
            if (parent == null)
            {
                Logger.d(TAG, "onReturn: view is null return");
            }
            else
            {
                Integer position = (Integer)parent.getTag();
                if (position == null)
                {
                    Logger.d(TAG, "onReturn: position is null return");
                }
                else
                {
                    if (!isCache)
                    {
                        loadedFlags.put(position, true);
                    }
                }
            }
        }
    };
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself as the key object, so identity is the
        // match.
        return view == object;
    }
}
