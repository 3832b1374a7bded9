/*
 * Shows a list of genre labels in a RecyclerView, one text row per GenreInfo, and reports taps to
 * a GenreItemClickListener by item position. The constructor copies the given list once.
 * onCreateViewHolder inflates the row layout, and the holder looks up its title and container
 * views. onBindViewHolder then fills each row, giving only the first row a leading icon and a
 * wider left padding.
 */
package com.huawei.videocloud.ui.content.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.content.adapter.listener.GenreItemClickListener;
import com.huawei.videocloud.ui.content.bean.GenreInfo;
import com.huawei.videocloud.util.DensityUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class GenreAdapter extends RecyclerView.Adapter
{
    
    /**
     * Private copy of the list passed to the constructor; a null or empty input leaves it empty,
     * so getItemCount returns 0.
     */
    private List<GenreInfo> genres = new ArrayList<GenreInfo>();
    
    private Context context;
    
    GenreItemClickListener listener;
    
    private LayoutInflater inflater;
    
    public GenreAdapter(Context context, List<GenreInfo> genreLists, GenreItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
        if (!ArrayUtils.isEmpty(genreLists))
        {
            genres.addAll(genreLists);
        }
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        GenreViewHolder genreHolder = (GenreViewHolder) holder;
        
        // Without a context there are no resources and no dp conversions, so the method returns
        // before touching the holder.
        if (context == null)
        {
            Logger.d("VodHorizalAdapter", "onBindViewHolder: context is null return");
            return;
        }
        GenreInfo genreInfo = genres.get(position);
        // The title is only written when the value is non-empty; otherwise setText is not called
        // at all.
        if (!StringUtils.isEmpty(genreInfo.value))
        {
            Logger.d("VodHorizalAdapter", "genreInfo.getValue()" + genreInfo.value);
            genreHolder.title.setText(genreInfo.value);
        }
        
        // setCompoundDrawables draws a drawable only inside its bounds, so the icon is sized here
        // to a 12dp square first.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.home_screen);
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 12));
        
        // Row 0 gets the icon and 12dp left padding, and every other row gets 4dp on both sides.
        // The else branch also clears the icon, because a recycled holder that last showed row 0
        // may be rebound to another position.
        if (position == 0)
        {
            genreHolder.title.setCompoundDrawables(drawable, null, null, null);
            genreHolder.container.setPadding(DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 14));
        }
        else
        {
            genreHolder.container.setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 14));
            genreHolder.title.setCompoundDrawables(null, null, null, null);
        }
        
        genreHolder.title.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // Passes the position captured when this row was bound, not the holder's
                    // current adapter position.
                    listener.onItemClick(position);
                    Logger.d("VodHorizalAdapter", "onPause==generTV.setOnClickListener");
                }
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        
        View view = inflater.inflate(R.layout.item_video_geners, null);
        return new GenreViewHolder(view);
    }
    
    @Override
    public int getItemCount()
    {
        return genres.size();
    }
    
    /**
     * Holds the row's title text and container layout, looked up once for each inflated view.
     */
    final class GenreViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        
        LinearLayout container;
        
        public GenreViewHolder(final View itemView)
        {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.textview_video_gener);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_video_gener);
            
        }
    }
}
