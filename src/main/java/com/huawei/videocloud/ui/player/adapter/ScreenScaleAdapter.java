/*
 * Adapter for a two-row list of screen-scale icons. Before setting each row's background, getView
 * rewrites the shared icon array from PlayerCore.getScreenMode(), so the icons follow the player's
 * current mode whenever rows are bound.
 */
package com.huawei.videocloud.ui.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;

public final class ScreenScaleAdapter extends BaseAdapter {
    public String selectedCode = "-1";
    /**
     * Index 0 holds a wide icon and index 1 a narrow icon. getView overwrites both entries, and
     * getCount and getItem read them.
     */
    private int[] screenIcons = {
            R.mipmap.player_wide_n, R.mipmap.player_narrow_h};
    private LayoutInflater inflater;

    public ScreenScaleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return screenIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return screenIcons.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenScaleViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ScreenScaleViewHolder();
            convertView = inflater.inflate(R.layout.player_screenscale_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview_screen);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScreenScaleViewHolder) convertView.getTag();
        }
        // Mode 1 sets player_wide_h and player_narrow_n, and mode 0 sets player_wide_n and
        // player_narrow_h. Any other mode keeps whatever the array last held.
        if (PlayerCore.getScreenMode() == 1) {
            screenIcons[0] = R.mipmap.player_wide_h;
            screenIcons[1] = R.mipmap.player_narrow_n;
        } else if (PlayerCore.getScreenMode() == 0) {
            screenIcons[0] = R.mipmap.player_wide_n;
            screenIcons[1] = R.mipmap.player_narrow_h;
        }
        // Applied as the view background, not as the image source.
        viewHolder.imageView.setBackgroundResource(screenIcons[position]);
        return convertView;
    }

    private static final class ScreenScaleViewHolder {
        ImageView imageView;
    }
}
