/*
 * Supplies genre labels to a list, one TextView per row. The constructor copies the caller's
 * strings into the adapter's own list, so later changes to that list are not seen, and the adapter
 * starts with no rows when ArrayUtils.isEmpty reports the input empty.
 */
package com.huawei.videocloud.ui.content.secondary.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Genre标签Adapter
 */
public final class GenreAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
    private List<String> genres = new ArrayList<>();

    public GenreAdapter(Context context, List<String> genres) {
        inflater = LayoutInflater.from(context);
        if (!ArrayUtils.isEmpty(genres)) {
            this.genres.addAll(genres);
        }
    }

    /**
     * 只有一个textview
     */
    private static final class GenreHolder {
        TextView genreView = null;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return genres.size();
    }

    @Override
    public final Object getItem(int position) {
        return genres.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	final GenreHolder holder;
    	
        // The layout is inflated against the parent without attaching it; the holder stored in the
        // tag saves the findViewById lookup on recycled rows.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_dialog_synopsis_genres, parent, false);
            holder = new GenreHolder();
            holder.genreView = (TextView) convertView.findViewById(R.id.vod_detail_tv_genre);
            convertView.setTag(holder);
        } else {
            holder = (GenreHolder) convertView.getTag();
        }
        
        // Null or empty genre strings are not written to the view.
        if (!TextUtils.isEmpty(genres.get(position))) {
        	final String genre = genres.get(position);
        	holder.genreView.setText(genre);
		}
        
        return convertView;
    }
}
