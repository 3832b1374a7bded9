/*
 * Supplies a fixed row of indicator dot views for a banner, one per page, and highlights the dot
 * of the current page. The constructor decodes the selected and normal bitmaps and inflates all
 * count dots once. getView hands back those same instances and ignores convertView. Callers move
 * the highlight with setSelectedIndex, which repaints the previous dot with the normal bitmap and
 * the new one with the selected bitmap.
 */
package com.huawei.videocloud.ui.content.view.banner.browse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.android.mobilink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Selected point image and unselected point image.
 * 
 */
public final class BannerPointAdapter extends BaseAdapter
{
    private Context context;
    
    private LayoutInflater inflater;
    
    /**
     * Index of the dot last painted as selected; setSelectedIndex reads it to know which dot to
     * reset.
     */
    private int selectedIndex = 0;
    
    private List<View> pointViews = new ArrayList<View>(0);
    
    private Bitmap selectedBitmap = null;
    
    private Bitmap normalBitmap = null;
    
    int count;
    
    public BannerPointAdapter(Context context, int count)
    {
        super();
        this.context = context;
        this.count = count;
        initPoints();
    }
    
    /**
     * load selected and unselected point
     */
    void initPoints()
    {
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ads_banner_point_selected);
        normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ads_banner_point_normal);
        // Clearing first keeps the list at exactly count views if initPoints runs again.
        pointViews.clear();
        inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++)
        {
            View pointView = inflater.inflate(R.layout.ads_banner_point, null);
            pointViews.add(pointView);
        }
        // hide the point image when only one
        if (count == 1)
        {
            // A single dot tells nothing about paging; INVISIBLE, unlike GONE, keeps its space in
            // the row.
            pointViews.get(0).setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public int getCount()
    {
        return count;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public Object getItem(int position)
    {
        if (position < pointViews.size())
        {
            return pointViews.get(position);
        }
        else
        {
            // Past the prebuilt views the position itself is returned, boxed as an Integer.
            return position;
        }
        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return pointViews.get(position);
    }
    
    public void setSelectedIndex(int selectedIndex)
    {
        if (selectedIndex < pointViews.size())
        {
            // Moving from 2 to 3 paints dot 2 normal and dot 3 selected; an index at or past the
            // view count is ignored and selectedIndex stays as it was.
            if (this.selectedIndex < pointViews.size())
            {
                ImageView normalImage = (ImageView)pointViews.get(this.selectedIndex).findViewById(R.id.image);
                normalImage.setImageBitmap(normalBitmap);
                ImageView selectedImage = (ImageView)pointViews.get(selectedIndex).findViewById(R.id.image);
                selectedImage.setImageBitmap(selectedBitmap);
                this.selectedIndex = selectedIndex;
            }
        }
    }
}
