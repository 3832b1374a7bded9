/*
 * Builds a share panel for a video-on-demand item with a Facebook and a Twitter button, each row
 * shown only when ShareManager reports support for that channel. The constructor stores copies of
 * the given Vod objects and inflates the layout with its click listeners. It then fills the shared
 * fields title, imgURL, vodID, desc, mFBUrl and mTWUrl from the Vod and from ConfigCenterWrapper
 * settings. A click reports a sharing behavior for rewards, passes the stored fields to
 * ShareManager, records statistics through sharesBuyPoints and asks the owner to close the panel
 * through closeHandler.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.controller.content.impl.PointBehaviorValue;
import com.huawei.videocloud.controller.content.impl.RewardUserActivityController;
import com.huawei.videocloud.framework.component.adjust.AdjustManager;
import com.huawei.videocloud.framework.component.adjust.data.AdjustEventTokenInfo;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsSharesEvent;
import com.huawei.videocloud.framework.component.share.ShareManager;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.SharesEvent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.elrotec.framework.plugable.Logger;

import java.util.Map;

public class VodShareView extends LinearLayout
{
    private static final String TAG = "VODShareDialog";
    /**
     * Share-type strings passed to sharesBuyPoints; each becomes the statistics share type and
     * selects the analytics action "tw" or "fb".
     */
    private static final String VODSHARETOTWITTER = "twitter";
    private static final String VODSHARETOFACEBOOK = "facebook";
    private ImageView mImgTwitter;
    private ImageView mImgFacebook;
    private LinearLayout llFacebook;
    private LinearLayout llTwitter;
    /**
     * Source of the share fields and of the movie name reported in statistics.
     */
    private Vod receivedVod;
    /**
     * Stays null when the constructor gets no current episode; only used to add the episode number
     * to the statistics movie name for a series.
     */
    private Vod currentVod;
    /**
     * Share payload filled once by initShareInfo and read by both click listeners when a button is
     * clicked.
     */
    private String title, imgURL, vodID, desc;
    private String mFBUrl;
    private String mTWUrl;
    private Context context;
    /**
     * Created on first use, then reused and overwritten on each later share.
     */
    private SharesEvent mShareEvent;
    private AnalyticsSharesEvent mAnalyticsSharesEvent;
    private String categoryName;
    private String curLanguage;
    /**
     * Owner's handler; message 1 asks it to close this panel.
     */
    private Handler closeHandler;
    /**
     * totalSecondTime, currentPosition and videoQuality are only copied into the Facebook logger
     * event.
     */
    private int totalSecondTime;
    private int currentPosition;
    private String videoQuality;

    /**
     * Expects a non-null vod, because initShareInfo dereferences it at once; currentVod may be
     * null.
     */
    public VodShareView(Context context, Vod vod, Vod currentVod, String categoryName, String curLanguage, int totalSecondTime, int currentPosition, String videoQuality, Handler closeHandler)
    {
        super(context);

        this.context = context;
        this.closeHandler = closeHandler;

        this.receivedVod = Vod.deepCopyVod(vod);
        this.categoryName = categoryName;
        this.curLanguage = curLanguage;
        this.totalSecondTime = totalSecondTime;
        this.currentPosition = currentPosition;
        this.videoQuality = videoQuality;
        if (null != currentVod)
        {
            this.currentVod = Vod.deepCopyVod(currentVod);
        }

        // initView has to run first so the layout and listeners exist; initShareInfo then fills
        // the fields that those listeners read at click time.
        initView();
        initShareInfo(this.receivedVod);


    }

    /**
     * Posts message 1 to the owner's handler so it can close the panel; does nothing when no
     * handler was given.
     */
    private void dismissView()
    {
        if (null != closeHandler)
        {
            closeHandler.sendEmptyMessage(1);
        }
    }


    private void initView()
    {

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.dialog_share, this, true);

        mImgTwitter = (ImageView) view.findViewById(R.id.img_twitter);
        mImgFacebook = (ImageView) view.findViewById(R.id.img_facebook);

        llFacebook = (LinearLayout) view.findViewById(R.id.ll_facebook);
        llTwitter = (LinearLayout) view.findViewById(R.id.ll_twitter);

        // Each row's visibility follows ShareManager's support flag for that channel, so the
        // button in a hidden row cannot be clicked.
        boolean isShowF = ShareManager.getInstance().supportFacebookShare();
        boolean isShowT = ShareManager.getInstance().supportTwitterShare();

        if (isShowF)
        {
            llFacebook.setVisibility(VISIBLE);
        }
        else
        {
            llFacebook.setVisibility(GONE);
        }

        if (isShowT)
        {
            llTwitter.setVisibility(VISIBLE);
        }
        else
        {
            llTwitter.setVisibility(GONE);
        }

        mImgFacebook.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	// Logs a Facebook app event with the playback context and tracks the Facebook
            	// share token through AdjustManager before sharing; currentPosition is zero-based,
            	// so position 2 is logged as episode 3.
            	FacebookLoggerEvent e = new FacebookLoggerEvent();
            	e.setEventName("FB Share");
            	e.setVideoTitle(title);
            	e.setCategoryName(categoryName);
            	e.setDuration(totalSecondTime);
            	e.setEpisodesNumber(currentPosition+1);
            	e.setLanguage(curLanguage);
            	e.setVideoQuality(videoQuality);
            	FacebookLoggerManager.getManager().sendEvent(e);
            	AdjustManager.getInstance().trackEvent(AdjustEventTokenInfo.getInstance().getShareOnFacebook());

            	// The reward behavior is reported at click time, before the share outcome is
            	// known.
            	rewardSharePoint();
                // The success and error callbacks record statistics with error code 0 or -1; a
                // cancelled share records nothing.
                ShareManager.getInstance().shareToFacebook(context, title, imgURL, desc, mFBUrl, vodID, ShareManager.ShareType.VOD, new FacebookCallback(){

                    @Override
                    public void onSuccess(Object result)
                    {
                        Logger.d(TAG, "shareFacebook onSuccess");
                        sharesBuyPoints(VODSHARETOFACEBOOK, true);
                    }

                    @Override
                    public void onCancel()
                    {
                        Logger.d(TAG, "shareFacebook onCancel");

                    }

                    @Override
                    public void onError(FacebookException error)
                    {
                        Logger.d(TAG, "shareFacebook onError:" + error);
                        sharesBuyPoints(VODSHARETOFACEBOOK, false);
                    }

                });

                // Dismissal is requested right after the share starts, without waiting for the
                // callback.
                dismissView();

            }
        });

        mImgTwitter.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // This path has no result callback, so after the share starts the statistics are
                // sent as a success.
                ShareManager.getInstance().shareToTwitter(context, title, desc, mTWUrl, vodID);
                rewardSharePoint();
                sharesBuyPoints(VODSHARETOTWITTER, true);
                dismissView();
            }
        });

    }


    /**
     * Picks the Twitter link and the share text by the type ColumnHelpUtils reports: 0 uses the
     * top_vod keys, 1 or 2 the top_serial keys, 1002 the top_playlet keys, and any other type
     * leaves both as empty strings. The text map is keyed by the system language read from
     * configuration, so a language with no entry gives a null desc.
     */
    private void initShareInfo(Vod vod)
    {

        int vodType = ColumnHelpUtils.getVodType(vod);
        String title = vod.getName();
        String twitterUrl = "";
        String shareText = "";

        // This configuration value selects the share text; the curLanguage field given to the
        // constructor is only used for the Facebook logger event.
        String curLanguage = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
        Logger.e(TAG, "curLanguage is " + curLanguage);
        Logger.e(TAG, "vodType is " + vodType);

        if (vodType == 0)
        {
            twitterUrl = (String) ConfigCenterWrapper.getInstance().get("cfg_top_vod_tw_share_url");
            Map<String, String> textMap = (Map<String, String>) ConfigCenterWrapper.getInstance().get("cfg_top_vod_share_text_map");
            shareText = textMap.get(curLanguage);
            Logger.d(TAG, "onClickShareBtn(),shareText:" + shareText);
        }
        else if (vodType == 1 || vodType == 2)
        {
            twitterUrl = (String) ConfigCenterWrapper.getInstance().get("cfg_top_serial_tw_share_url");
            Map<String, String> textMap = (Map<String, String>) ConfigCenterWrapper.getInstance().get("cfg_top_serial_share_text_map");
            shareText = textMap.get(curLanguage);
            Logger.d(TAG, "onClickShareBtn(),shareText:" + shareText);
        }
        else if (vodType == 1002)
        {

            twitterUrl = (String) ConfigCenterWrapper.getInstance().get("cfg_top_playlet_tw_share_url");
            Map<String, String> textMap = (Map<String, String>) ConfigCenterWrapper.getInstance().get("cfg_top_playlet_share_text_map");
            shareText = textMap.get(curLanguage);
            Logger.d(TAG, "onClickShareBtn(),shareText:" + shareText);

        }

        this.title = title;
        // Requires vod.getPicture() to be non-null.
        this.imgURL = vod.getPicture().getPoster();
        this.vodID = vod.getId();
        this.mFBUrl = (String) ConfigCenterWrapper.getInstance().get("cfg_mobile_web_base_url");
        this.mTWUrl = twitterUrl;
        this.desc = shareText;

        Logger.d(TAG, "@@@@desc:" + desc);
        Logger.d(TAG, "@@@@facbookUrl:" + mFBUrl);
        Logger.d(TAG, "@@@@twitterUrl:" + twitterUrl);

    }

    /**
     * Sends one SharesEvent to StatManager and one AnalyticsSharesEvent to AnalyticsManager for a
     * share attempt, with isSuccess mapped to error code 0 or -1. For a series (getVodType 1) the
     * episode number is added to the movie name, so "Show" with episode 5 becomes "Show-5". With
     * no current episode the method returns before sending either event.
     */
    private void sharesBuyPoints(String type, boolean isSuccess)
    {
        if (null == mShareEvent)
        {
            mShareEvent = new SharesEvent();
        }

        String errorCodes = isSuccess ? "0" : "-1";
        mShareEvent.setTableName(vodID);
        mShareEvent.setUserType(BuypointUtil.getUserType());
        mShareEvent.setShareType(type);
        mShareEvent.setErrorCodes(errorCodes);

        if (1 == receivedVod.getVodType())
        {
            if (null == currentVod)
            {
                Logger.d(TAG, "this is series, but thi currentVod is null, mShareEvent return.");
                return;
            }
            mShareEvent.setMovieName(receivedVod.getName() + "-" + currentVod.getSitcomNumber());
            mShareEvent.setId(receivedVod.getId());
        }
        else
        {
            mShareEvent.setMovieName(receivedVod.getName());
        }
        StatManager.getInstance().sendEvent(mShareEvent);

        if (null == mAnalyticsSharesEvent)
        {
            mAnalyticsSharesEvent = new AnalyticsSharesEvent();
        }
        mAnalyticsSharesEvent.setLabel(vodID);
        // A type other than the two constants leaves the analytics action empty.
        String action = "";
        if (type.equals(VODSHARETOFACEBOOK))
        {
            action = "fb";
        }
        else if (type.equals(VODSHARETOTWITTER))
        {
            action = "tw";
        }
        mAnalyticsSharesEvent.setAction(action);
        AnalyticsManager.getInstance().sendEvent(mAnalyticsSharesEvent);

    }

    /**
     * Creates a new RewardUserActivityController on each call and reports the sharing-video
     * behavior once.
     */
    private void rewardSharePoint()
    {
    	RewardUserActivityController c =  new RewardUserActivityController();
    	PointBehaviorValue v = PointBehaviorValue.BEHAVIOR_VALUE_SHARING_VIDEO;
    	c.reportBehavior(v);
    }

}
