/*
 * Adapter for a list of audio track codes held in the public audioNames list. Each row shows a
 * display name looked up from the user-manager service, and its color depends on whether its index
 * equals selectedPosition. Callers fill audioNames and set selectedPosition directly, and getView
 * reads both each time a row is bound.
 */
package com.huawei.videocloud.ui.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;

import java.util.ArrayList;
import java.util.List;

public final class AudioAdapter extends BaseAdapter {
    /**
     * Raw codes, one per row; getCount and getItem read this list directly, so its size is the row
     * count.
     */
    public List<String> audioNames = new ArrayList<>();
    public String selectedCode = "-1";
    /**
     * Row index drawn in color c1; every other row is drawn in c3.
     */
    public int selectedPosition = 0;
    private Context context;
    private LayoutInflater inflater;

    /**
     * AudioAdapter Constructor
     *
     * @param context context
     */
    public AudioAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return audioNames.size();
    }


    @Override
    public Object getItem(int position) {
        return audioNames.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Reuses convertView and its holder when one is given, so the text color is set again on every
     * call to clear an old highlight.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AudioViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AudioViewHolder();
            convertView = inflater.inflate(R.layout.player_audio_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textview_audio);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AudioViewHolder) convertView.getTag();
        }
        // An empty code skips the lookup and leaves the TextView's current text. The service is
        // looked up by name on every bind.
        if (!TextUtils.isEmpty(audioNames.get(position))) {
            IServiceUserMgr serviceUserMgr = (IServiceUserMgr) Framework.getInstance().
                    findService("usermgr.IServiceUserMgr");
            String lan = serviceUserMgr.getIsoCode3Name(audioNames.get(position));
            if (!TextUtils.isEmpty(lan)) {
                // Only the part before the first semicolon is shown, e.g. "x;y" becomes "x".
                if (lan.contains(";")) {
                    lan = lan.split(";")[0];
                }
                viewHolder.textView.setText(lan);
            }
        }
        if (selectedPosition == position) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c1));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c3));
        }
        return convertView;
    }

    private static final class AudioViewHolder {
        TextView textView;
    }
}
