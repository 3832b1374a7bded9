/*
 * Fills search result rows for short videos from a list of Vod objects, much like the film rows.
 * Each row uses a wide title picture, an info line of year and language only, and the running time
 * in its own view as hours, minutes and seconds. A user manager service, looked up once in the
 * constructor, maps rating ids and language codes to names. Callers fill the public vods list
 * directly and refresh the list view themselves. Each bound row gets a click listener that opens
 * the detail page for its Vod.
 */
package com.huawei.videocloud.ui.content.secondary.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.sdk.mem.bean.Cast;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.TimeFormatUtil;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Description Search result playlet adapter.
 */
public final class SearchPlayletAdapter extends BaseAdapter {
    private Context context;

    /**
     * Looked up once by service name. getView uses it with no null check, so the service must be
     * registered before rows are bound.
     */
    private IServiceUserMgr userManager; // user manager

    // vods
    public List<Vod> vods = new ArrayList<Vod>();

    /**
     * Constructor.
     *
     * @param context context
     */
    public SearchPlayletAdapter(Context context) {
        this.context = context;
        userManager = (IServiceUserMgr) Framework.getInstance().findService("usermgr.IServiceUserMgr");
    }

    @Override
    public int getCount() {
        return vods.size();
    }

    @Override
    public Object getItem(int position) {
        return vods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int location, View contentView, ViewGroup parent) {
        PlayletViewHolder holder = null;
        // Inflates and wires the holder only without a recycled view; otherwise it reuses the
        // holder from the tag.
        if ((null == contentView)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_search_playlet, null);
            holder = new PlayletViewHolder();
            holder.posterView = (ImageView) contentView.findViewById(R.id.iv_image); // vod pic
            holder.chargeIcon = (ImageView) contentView.findViewById(R.id.charge_icon);
            holder.hotNewIcon = (ImageView) contentView.findViewById(R.id.hotnew_icon);
            holder.elapseView = (TextView) contentView.findViewById(R.id.tv_elapsetime); // time length
            holder.nameView = (TextView) contentView.findViewById(R.id.tv_name); // name
            holder.rateView = (TextView) contentView.findViewById(R.id.tv_rate); // rating
            holder.infoView = (TextView) contentView.findViewById(R.id.tv_info); // info
            holder.directorView = (TextView) contentView.findViewById(R.id.tv_director); // director
            holder.actorView = (TextView) contentView.findViewById(R.id.tv_actor); // actor
            contentView.setTag(holder);
        } else {
            holder = (PlayletViewHolder) contentView.getTag();
        }

        final Vod vod = vods.get(location); // find vod
        // A null entry returns the row without binding data or setting a click listener.
        if (vod == null) {
            Logger.d("SearchResultPlayletAdapter", "getView: vod is null return");
            return contentView;
        }

        // pic
        Picture picture = vod.picture();
        if (picture != null) {
            // Uses the title picture at original size, not the poster, with the wide placeholder
            // passed as the default image.
            UrlImageViewHelper.setUrlDrawable(holder.posterView,
                    picture.getTitleOfSize(Picture.PictureSize.ORIGINAL),
                    R.mipmap.common_750x424_img);
        } else {
            holder.posterView.setImageResource(R.mipmap.common_750x424_img);
        }

        // vod name
        ViewUtils.showOrHideTextView(holder.nameView, vod.getName());
        String rating = userManager.getRatingName(vod.getRatingId());
        // The resolved rating name is logged on every bind.
        Logger.i("SearchResultPlayletAdapter", "ratingName: " + rating);
        ViewUtils.showOrHideTextView(holder.rateView, rating); // rating

        TextView infoView = holder.infoView;
        String info = "";
        // produce date
        if (!TextUtils.isEmpty(vod.getProduceDate()) && vod.getProduceDate().length() >= 4) {
            info = vod.getProduceDate().substring(0, 4);
        }
        // isocode
        if (!TextUtils.isEmpty(vod.getLanguages())) {
            // The whole language value is looked up as one code, with no splitting on commas. The
            // name is added only when the lookup returns text, with a separator only after a year.
            // For example, 2015 and English give 2015 | English, and with no year the line is
            // English alone.
            String lan = userManager.getIsoCode1Name(vod.getLanguages());
            if (!TextUtils.isEmpty(info)) {
                if (!TextUtils.isEmpty(lan)) {
                    info += " | " + lan;
                }
            } else {
                if (!TextUtils.isEmpty(lan)) {
                    info += lan;
                }
            }
        }
        ViewUtils.showOrHideTextView(infoView, info);
        // mediafile
        if (!ArrayUtils.isEmpty(vod.getMediaFiles())) {
            // Only the first media file's elapsed seconds are shown, formatted by getTime. With no
            // media files at all, the time view is hidden so a recycled row does not show an
            // earlier time.
            VodMediaFile mediaFile = (VodMediaFile) vod.getMediaFiles().get(0);
            if (mediaFile != null) {
                holder.elapseView.setVisibility(View.VISIBLE);
                holder.elapseView.setText(getTime(mediaFile.getElapsetime()));
            }
        } else {
            holder.elapseView.setVisibility(View.GONE); // hide playlet time
        }

        // Set on every bind so that a recycled row opens the Vod it now shows.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goto vod detail
                VodUtil.getInstance().goToVodDetail(context, vod, "search", "", "",
                        AdjustEventValue.PLAY_FROM_SEARCH);
            }
        });

        Cast cast = vod.getCast(); // cast
        // Cast, price and hot/new icons are cleared when their data is missing, so a recycled row
        // drops the values of the Vod it showed before.
        if (cast != null) {
            VodUtil.getInstance().setSearchAdapterCast(cast, holder.directorView, holder.actorView);
        } else {
            holder.directorView.setText(null);
            holder.actorView.setText(null);
        }
        if (null != vod.getPrice()) {
            VodUtil.getInstance().setChargeIcon(vod.getPrice(), holder.chargeIcon);
        } else {
            holder.chargeIcon.setImageDrawable(null);
        }
        if (!StringUtils.isBlank(vod.getId())) {

            VodUtil.getInstance().setHotAndNewIcon(vod.getId(), vod.getProduceDate(), holder.hotNewIcon);
        } else {
            holder.hotNewIcon.setImageDrawable(null);
        }

        return contentView;
    }

    /**
     * Formats a count of seconds as hh:mm:ss, and zero or a negative value gives 00:00:00. Under
     * an hour, for example 125, minTemp is 2 and secondTemp is 5, so the result is 00:02:05. For
     * 3725, minTemp 62 gives hourTemp 1, then minTemp 2 and secondTemp 3725 - 3600 - 120 = 5, so
     * the result is 01:02:05.
     */
    private String getTime(int duration) {
        final int second = 60;
        final int minute = 60;
        final int maxHour = 99;
        if (duration <= 0) {
            return "00:00:00";
        }
        int minTemp = duration / second;
        if (minTemp < minute) {
            int secondTemp = duration % second;
            return "00:" + TimeFormatUtil.padTwoDigits(minTemp) + ":" + TimeFormatUtil.padTwoDigits(secondTemp);
        } else {
            int hourTemp = minTemp / minute;
            // From 360000 seconds on, the hour count is above 99, so the text is capped at
            // 99:59:59 to keep two hour digits.
            if (hourTemp > maxHour) {
                return "99:59:59";
            }
            minTemp = minTemp % minute;
            // Seconds left after whole hours and minutes are removed; this equals duration % 60.
            int secondTemp = duration - hourTemp * minute * second - minTemp * second;
            return TimeFormatUtil.padTwoDigits(hourTemp) + ":" + TimeFormatUtil.padTwoDigits(minTemp)
                    + ":" + TimeFormatUtil.padTwoDigits(secondTemp);
        }

    }

    /**
     * Class Description Playlet holder.
     */
    private static final class PlayletViewHolder {
        ImageView posterView; // vod pic
        TextView elapseView; // time length
        TextView nameView; // name
        TextView rateView; // rating
        TextView infoView; // info
        TextView directorView; // director
        TextView actorView; // actor
        ImageView chargeIcon;
        ImageView hotNewIcon;
    }
}
