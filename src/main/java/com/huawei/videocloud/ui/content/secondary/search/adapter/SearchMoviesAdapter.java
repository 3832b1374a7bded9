/*
 * Fills search result rows for films from a list of Vod objects. Each row shows a poster, the
 * name, the rating, an info line built from year, running time and language, the director and
 * actors, a charge icon and a hot or new icon. A user manager service, looked up once in the
 * constructor, turns rating ids and language codes into display names. Callers fill the public
 * vods list directly and refresh the list view themselves. Each bound row gets a click listener
 * that opens the detail page for its Vod.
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
 * Class Description Search result movies adapter.
 */
public final class SearchMoviesAdapter extends BaseAdapter {
    private Context context;

    /**
     * Looked up by service name in the constructor. getView and getLanguageName call it with no
     * null check, so the service must be registered before any row is bound.
     */
    private IServiceUserMgr userManager; // usermgr service

    // vods
    public List<Vod> vods = new ArrayList<Vod>();

    /**
     * Constructor.
     *
     * @param context context
     */
    public SearchMoviesAdapter(Context context) {
        this.context = context;
        userManager = (IServiceUserMgr) Framework.getInstance().findService("usermgr.IServiceUserMgr");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return vods.get(position);
    }

    @Override
    public View getView(final int location, View contentView, ViewGroup parent) {
        MoviesViewHolder holder = null;
        // Inflates and wires the holder only when no recycled view is offered; otherwise it reuses
        // the holder from the tag.
        if ((null == contentView)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_search_movies, null);
            holder = new MoviesViewHolder();
            holder.posterView = (ImageView) contentView.findViewById(R.id.iv_image); // vod pic
            holder.nameView = (TextView) contentView.findViewById(R.id.tv_name); // name
            holder.rateView = (TextView) contentView.findViewById(R.id.tv_rate); // rating
            holder.infoView = (TextView) contentView.findViewById(R.id.tv_info); // info
            holder.directorView = (TextView) contentView.findViewById(R.id.tv_director); // director
            holder.actorView = (TextView) contentView.findViewById(R.id.tv_actor); // actor
            holder.chargeIcon = (ImageView) contentView.findViewById(R.id.charge_icon);
            holder.hotNewIcon = (ImageView) contentView.findViewById(R.id.hotnew_icon);
            contentView.setTag(holder);
        } else {
            holder = (MoviesViewHolder) contentView.getTag();
        }

        final Vod vod = vods.get(location); // find vod
        // A null entry returns the row at once, without binding data or setting a click listener.
        if (vod == null) {
            Logger.d("SearchResultMoviesAdapter", "getView: vod is null return");
            return contentView;
        }
        // A fresh listener is set on every bind, so a recycled row opens the Vod it now shows. vod
        // is final so that the anonymous listener can capture it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goto vod detail
                VodUtil.getInstance().goToVodDetail(context, vod, "search", "", "",
                        AdjustEventValue.PLAY_FROM_SEARCH);
            }
        });
        Picture picture = vod.picture();
        // With no picture the poster is reset to the placeholder, so a recycled row does not keep
        // an older image.
        if (picture != null) {
            // Asks for the original-size poster, with the placeholder resource passed as the
            // default image.
            UrlImageViewHelper.setUrlDrawable(holder.posterView,
                    picture.getPosterOfSize(Picture.PictureSize.ORIGINAL),
                    R.mipmap.common_248x369_img);
        } else {
            holder.posterView.setImageResource(R.mipmap.common_248x369_img);
        }
        // vod name
        ViewUtils.showOrHideTextView(holder.nameView, vod.getName());
        // The rating id is mapped to a display name by the user manager before it is shown.
        String rating = userManager.getRatingName(vod.getRatingId());
        ViewUtils.showOrHideTextView(holder.rateView, rating); // rating

        TextView infoView = holder.infoView;
        String info = "";
        // produce date
        if (!TextUtils.isEmpty(vod.getProduceDate()) && vod.getProduceDate().length() >= 4) {
            info = vod.getProduceDate().substring(0, 4);
        }
        // play time length
        if (!ArrayUtils.isEmpty(vod.getMediaFiles())) {
            // Only the first media file's elapsed time is used, as minutes text. It is joined to
            // the year with " | " only when a year is already present, so a film with no year
            // starts the line with its time.
            VodMediaFile mediaFile = (VodMediaFile) vod.getMediaFiles().get(0);
            if (mediaFile != null) {
                if (!TextUtils.isEmpty(info)) {
                    info += " | " + TimeFormatUtil.formatSecondsToMinutes((long) mediaFile.getElapsetime());
                } else {
                    info += TimeFormatUtil.formatSecondsToMinutes((long) mediaFile.getElapsetime());
                }
            }
        }
        // iso code
        if (!TextUtils.isEmpty(vod.getLanguages())) {
            // The language name comes last, with a separator only when info already has text, so a
            // full line reads year | time | language.
            String isoCode = getLanguageName(vod.getLanguages());
            info += (TextUtils.isEmpty(info) ? "" : " | ") + isoCode;
        }
        ViewUtils.showOrHideTextView(infoView, info);
        Cast cast = vod.getCast(); // cast
        // Cast, price and hot/new icons are set only when their data exists; otherwise they are
        // cleared so a recycled row does not keep its previous values.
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
     * Turns a language value into a display name. A single code is looked up directly. A comma
     * list such as en,fr is tried in order, and the first non-empty name wins; if none is found,
     * the result of the last lookup is returned. A value made only of commas splits to an empty
     * array, so it is logged and the empty string is returned.
     */
    private String getLanguageName(String isoCode1) {
        String lan = "";
        if (isoCode1.contains(",")) {
            String[] lanArray = isoCode1.split(",");
            if (!ArrayUtils.isEmpty(lanArray)) {
                for (String sub : lanArray) {
                    lan = userManager.getIsoCode1Name(sub);
                    if (!TextUtils.isEmpty(lan)) {
                        return lan;
                    }
                }

            } else {
                Logger.d("SearchResultMoviesAdapter", "getIsoCodeName: language is empty return");
            }

        } else {
            lan = userManager.getIsoCode1Name(isoCode1);
        }

        return lan;
    }

    @Override
    public int getCount() {
        return vods.size();
    }

    /**
     * Class Description Movies holder.
     */
    private static final class MoviesViewHolder {
        ImageView posterView; // vod pic
        TextView nameView; // name
        TextView rateView; // rating
        TextView infoView; // info
        TextView directorView; // director
        TextView actorView; // actor
        ImageView chargeIcon;
        ImageView hotNewIcon;
    }
}
