/*
 * Shows the expanded synopsis of a video-on-demand item: title, rating, year, duration, language,
 * genre grid, description, director and actors. Each constructor calls init to inflate the layout
 * and look up the child views. After that, setVod fills those views from a Vod, hides each row
 * whose data is empty and sends a DescriptionShowEvent to StatManager. Closing is left to the
 * handler passed to setVod, which receives message 1 from the close button. Rating and language
 * names are resolved through the user-manager service that Framework finds by name.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.DescriptionShowEvent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.CastInfo;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.GenreAdapter;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.util.DensityUtil;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.TimeFormatUtil;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;

import java.util.Arrays;
import java.util.List;

public class VodSynopsisView extends LinearLayout
{
    /**
     * Log tag used when a null cast entry is skipped.
     */
    private static final String TAG = "VodSynopsisView";
    private TextView titleVar;
    private TextView times;
    private VodDetailTextView duration;
    private TextView language;
    private MyGridView gridView;
    private TextView director;
    private TextView actor;
    private TextView desc;
    private VodDetailTextView year;
    private ImageView closeImg;
    private LinearLayout mDirectorContent;
    private LinearLayout mActorContent;

    public VodSynopsisView(Context context)
    {
        super(context);
        init();
    }

    public VodSynopsisView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public VodSynopsisView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the layout into this view and keeps its children in fields for setVod. When
     * ViewUtil reports that left-to-right handling is needed, the description is aligned to the
     * text start.
     */
    @SuppressLint("UseSparseArrays")
    private void init()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.activity_phone_vod_detail_desc_more, this, true);

        titleVar = (TextView) view.findViewById(R.id.activity_vod_detail_tv_movie_name);

        times = (TextView) view.findViewById(R.id.activity_vod_detail_tv_playtimes);
        year = (VodDetailTextView) view.findViewById(R.id.activity_vod_detail_tv_years);
        duration = (VodDetailTextView) view.findViewById(R.id.activity_vod_detail_tv_totaltime);
        language = (TextView) view.findViewById(R.id.activity_vod_detail_tv_language);

        gridView = (MyGridView) view.findViewById(R.id.vod_detail_genre_more);

        director = (TextView) view.findViewById(R.id.vod_detail_director);
        mDirectorContent = (LinearLayout) view.findViewById(R.id.vod_director_content);
        actor = (TextView) view.findViewById(R.id.vod_detail_actor);
        mActorContent = (LinearLayout) view.findViewById(R.id.vod_actor_content);

        closeImg = (ImageView) view.findViewById(R.id.activity_vod_synopsis_iv_close);
        desc = (TextView) view.findViewById(R.id.vod_detail_synopsis_desc);

        if (ViewUtil.getInstance().isNeedLTR())
        {
            desc.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

    }

    /**
     * Call after construction so the looked-up views exist. A null vod only hides year and
     * duration and leaves the other rows as inflated. The close listener is replaced on each call
     * and ignores clicks that StaticClass.isFastClick flags.
     */
    public void setVod(Vod vod, final Handler closeHander)
    {
        closeImg.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (StaticClass.isFastClick())
                    return;

                if (null != closeHander)
                {
                    closeHander.sendEmptyMessage(1);
                }
            }
        });

        if (null != vod)
        {
            // The show event is sent on each call with a non-null vod, before any view is filled.
            DescriptionShowEvent descriptionShowEvent = new DescriptionShowEvent();
            descriptionShowEvent.setTableName(vod.getId());
            descriptionShowEvent.setUserType(BuypointUtil.getUserType());

            descriptionShowEvent.setMovieType(ColumnHelpUtils.getVodTypeString(vod));
            descriptionShowEvent.setMovieName(vod.getName());

            StatManager.getInstance().sendEvent(descriptionShowEvent);

            if (!TextUtils.isEmpty(vod.getName()))
            {
                // Pads each middle dot with two spaces on each side, so "A·B" is shown as "A  ·
                // B".
                titleVar.setText(vod.getName().replace("\u00b7", "  \u00b7  "));
                titleVar.setVisibility(View.VISIBLE);
            }
            else
            {
                titleVar.setVisibility(View.GONE);
            }
            // The rating lookup here and the language-name lookup below both use this service, so
            // it must be registered under this name.
            IServiceUserMgr servieUserMgr = (IServiceUserMgr) Framework.getInstance().findService("usermgr.IServiceUserMgr");
            String rating = servieUserMgr.getRatingName(vod.getRatingId());
            if (!TextUtils.isEmpty(rating))
            {
                times.setText(rating);
                times.setVisibility(View.VISIBLE);
            }
            else
            {
                times.setVisibility(View.GONE);
            }

            StringBuilder dateBuilder = new StringBuilder();

            // Keeps the first four characters as the year only when the date is longer than four
            // characters: "20180101" gives "2018", while a bare "2018" gives nothing and hides the
            // year row.
            if (vod.getProduceDate() != null && vod.getProduceDate().length() > 4)
            {
                dateBuilder.append(vod.getProduceDate().substring(0, 4));
            }

            if (TextUtils.isEmpty(dateBuilder.toString()))
            {
                year.setVisibility(View.GONE);
            }
            else
            {
                year.setVisibility(View.VISIBLE);
                year.setTextValue(dateBuilder.toString().replace(",", " \u00b7 "));
            }
            if (!ArrayUtils.isEmpty(vod.getMediaFiles()))
            {
                // Uses the elapsed time of the first media file only, formatted from seconds to
                // minutes by TimeFormatUtil.
                duration.setTextValue(TimeFormatUtil.formatSecondsToMinutes(((VodMediaFile) vod.getMediaFiles().get(0)).getElapsetime()));
                duration.setVisibility(View.VISIBLE);
            }
            else
            {
                duration.setVisibility(View.GONE);

            }
            if (!TextUtils.isEmpty(vod.getLanguages()))
            {
                String language1 = vod.getLanguages();

                // Only the first of several comma-separated codes is shown, so "en,fr" shows the
                // name for "en"; if the service returns no name, the raw code is shown.
                if (language1.contains(","))
                {
                    String[] lang = language1.split(",");
                    language1 = lang[0];
                }
                String languageName = servieUserMgr.getIsoCode1Name(language1);

                if (TextUtils.isEmpty(languageName))
                {
                    languageName = language1;
                }

                language.setText(languageName);
                language.setVisibility(View.VISIBLE);
            }
            else
            {
                // With the language hidden, hideLine is called on duration when duration is
                // visible and on year otherwise.
                if (duration.getVisibility() == View.VISIBLE)
                {
                    duration.hideLine();
                }
                else
                {
                    year.hideLine();
                }
                language.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(vod.getGenres()))
            {
                gridView.setVisibility(View.VISIBLE);
                // Every genre column gets the measured width of the longest genre name plus 4 dp
                // converted to pixels, so the columns are all the same width.
                String[] gen = vod.getGenres().split(",");
                float maxWidth = getGenresMaxWidth(gen);
                gridView.setColumnWidth((int) maxWidth + DensityUtil.dip2px(getContext(), 4));
                List<String> genresList = Arrays.asList(gen);

                GenreAdapter genAdapter = new GenreAdapter(getContext(), genresList);

                gridView.setAdapter(genAdapter);
            }
            else
            {
                gridView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(vod.getIntroduce()))
            {
                desc.setText(vod.getIntroduce());
                desc.setVisibility(View.VISIBLE);
            }
            else
            {
                desc.setVisibility(View.GONE);
            }

            if (vod.getCast() != null && !TextUtils.isEmpty(vod.getCast().getDirector()))
            {
                mDirectorContent.setVisibility(View.VISIBLE);
                director.setText(vod.getCast().getDirector());
                director.setVisibility(View.VISIBLE);
            }
            else
            {
                mDirectorContent.setVisibility(View.GONE);
                director.setVisibility(View.GONE);
            }

            // Only entries with role type "0" and a non-blank name are listed. They are joined
            // with commas, and null entries are logged and skipped.
            List<CastInfo> casts = vod.getCasts();
            if (ArrayUtils.isEmpty(casts))
            {
                mActorContent.setVisibility(View.GONE);
            }
            else
            {
                StringBuilder castsb = new StringBuilder();
                for (CastInfo castInfo : casts)
                {
                    if (null == castInfo)
                    {
                        Logger.w(TAG, "setVod: castInfo is null continue");
                        continue;
                    }
                    String type = castInfo.getRoleType();
                    // 演员
                    if ("0".equals(type))
                    {
                        String castName = castInfo.getCastName();
                        if (!StringUtils.isBlank(castName))
                        {
                            castsb.append(castName).append(",");
                        }
                    }
                }
                mActorContent.setVisibility(View.VISIBLE);

                // The trailing comma is dropped before display. If no entry qualified, the actor
                // row is hidden even though the cast list was not empty.
                if (castsb.toString().length() > 0)
                {
                    mActorContent.setVisibility(View.VISIBLE);
                    String temp = castsb.toString();
                    temp = temp.substring(0, temp.length() - 1);
                    actor.setText(temp);
                    actor.setVisibility(View.VISIBLE);
                }
                else
                {
                    mActorContent.setVisibility(View.GONE);
                    actor.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            year.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the longest name by character count, with the first of equal-length names winning, and
     * returns StringUtils.getTextWidth for it at 12 dp converted to pixels. For "Drama", "Sci-Fi",
     * "War" it measures "Sci-Fi". A null or empty array returns 0.
     */
    private float getGenresMaxWidth(String[] gen)
    {
        float max = 0f;
        if (gen == null || gen.length == 0)
        {
            return max;
        }

        String temp = "";
        for (String val : gen)
        {
            if (val.length() > temp.length())
            {
                temp = val;
            }
        }

        return StringUtils.getTextWidth(temp, DensityUtil.dip2px(getContext(), 12));
    }

}
