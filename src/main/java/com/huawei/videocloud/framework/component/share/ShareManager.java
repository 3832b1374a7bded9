/*
 * A lazily created singleton that sets up Twitter and Facebook sharing from configuration and
 * builds the content to share. shareToFacebook fills placeholders in a report URL template and the
 * description, builds a share-page URL from the title, description and artwork, and shows a
 * ShareDialog when the context is an Activity. Its CallbackManager is kept until onActivityResult
 * passes one result to it and clears it. shareToTwitter fills the same templates, cuts the text
 * down and opens a TweetComposer. The support methods read on/off flags from configuration.
 * facebookAppId is empty until initShareFacebookLogic runs.
 */
package com.huawei.videocloud.framework.component.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.c;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class ShareManager {
    /**
     * constant key.
     */
    private static final String TAG = "ShareManager";

    /**
     * Used only when either configured Twitter value is empty.
     */
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";

    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    /**
     * Created on the first getInstance call; that method is synchronized, so threads making the
     * first call at the same time still get one instance.
     */
    private static ShareManager instance = null;

    /**
     * Replaced on each Activity-based Facebook share and cleared after one onActivityResult, so
     * starting a second share before a result arrives discards the first manager.
     */
    private CallbackManager callbackManager;

    /**
     * Sent as the raw app_id query value in the share URL.
     */
    private String facebookAppId = "";
    
    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (null == instance) {
            instance = new ShareManager();
        }
        return instance;
    }
    
    public  void setFacebookAppId (String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }


    /**
     * LIVE selects the channel redirect in shareToFacebook; VOD and null both take the play-page
     * redirect.
     */
    public enum ShareType {
        VOD, LIVE
    }

    /**
     * initial Twitter Logic.
     * 
     */
    public void initShareTwitterLogic() {
        Logger.d(TAG, "initShareTwitterLogic start.");
        String param1 = (String) ConfigCenterWrapper.getInstance().get("cfg_top_twitter_aceess_key");
        String param2 = (String) ConfigCenterWrapper.getInstance().get(
                "cfg_top_twitter_aceess_secret");
        
        // If either value is empty, both are replaced, so a configured key is never paired with
        // the built-in secret. supportTwitterShare reports false in this same case.
        if (StringUtil.isEmpty(param1) || StringUtil.isEmpty(param2)) {
         // fall back to the built-in keys
            param1 = TWITTER_KEY;
            param2 = TWITTER_SECRET;
        }

        TwitterAuthConfig authConfig = new TwitterAuthConfig(param1, param2);
        c.a(EnvironmentEx.getApplicationContext(), new TwitterCore(authConfig), new TweetComposer());
    }

    /**
     * initial Facebook Logic.
     * 
     */
    public void initShareFacebookLogic() {
        Logger.d(TAG, "initShareFacebookLogic start.");
        // the Facebook key of the configuration is the app id that the share page is given
        setFacebookAppId((String) ConfigCenterWrapper.getInstance().get("cfg_top_facebook_aceess_key"));
        // Posted to the main looper, so SDK setup runs later on the main thread while
        // facebookAppId is already set. The logger manager is initialised only after sdkInitialize
        // and activateApp, in that order.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "initFacebook|run()");
                FacebookSdk.sdkInitialize(EnvironmentEx.getApplicationContext());
                AppEventsLogger.activateApp(EnvironmentEx.getApplicationContext());
                FacebookLoggerManager.getManager().initFacebookLoggerManager();
            }
        });
    }

    /**
     * 新分享功能，facebook
     * 
     * @param context Context
     * @param programName 节目名称
     * @param artWorkURL 节目海报
     * @param description 节目描述
     * @param reportURL FacebookReportURL，上报
     * @param vodId 内容ID
     * @param shareType 结果分享类型，点播:vod;直播:live
     * @param facebookCallback 分享回调结果
     */
    public void shareToFacebook(Context context, String programName, String artWorkURL,
            String description, String reportURL, String vodId, ShareType shareType,
            FacebookCallback facebookCallback) {
        // Passes an empty mediaId, which only the LIVE redirect puts into the URL.
        shareToFacebook(context, programName, artWorkURL, description, reportURL, vodId, "",
                shareType, facebookCallback);
    }

    /**
     * facebook分享.
     * 
     * @param context Context
     * @param programName 节目名称
     * @param artWorkURL 节目海报
     * @param description 节目描述
     * @param reportURL FacebookReportURL，上报
     * @param id 内容ID
     * @param mediaId 媒体ID
     * @param shareType 新分享功能；节目类型
     * @param mFacebookCallback 分享回调结果
     */
    public void shareToFacebook(Context context, String programName, String artWorkURL,
            String description, String reportURL, String id, String mediaId, ShareType shareType,
            FacebookCallback mFacebookCallback) {
        // Placeholders are filled before any encoding; the description is cut and encoded below.
        String mShareDescription = shareDescFormat(programName, description);
        String mFBURL = shareUrlFormat(reportURL, id);

        Logger.d(TAG, "@@@@shareDesc:" + mShareDescription);
        Logger.d(TAG, "@@@@FBUrl:" + mFBURL);
        Logger.d(TAG, "@@@@programName:" + programName);
        Logger.d(TAG, "@@@@imgURL:" + artWorkURL);
        
        // Empty until the configuration has given the Facebook key, and the app_id parameter is
        // then sent blank.
        String newFacebookAppId = facebookAppId;

        // Stays empty if encoding fails; the dialog is then shown with content that has no URL.
        String newFaceBookUrl = "";
        try {
            // An empty program name gives an empty title, which also blanks the LIVE channel name.
            String encodedTitle = StringUtil.isEmpty(programName) ? "" : URLEncoder.encode(
                    programName, "utf-8");
            // descriptions longer than 300 characters are cut to 297 plus "..."
            String encodedDesc = TextUtils.isEmpty(mShareDescription) ? ""
                    : (mShareDescription.length() > 300 ? URLEncoder.encode(mShareDescription
                            .substring(0, 297) + "...", "utf-8")
                            : (StringUtil.isEmpty(mShareDescription) ? "" : URLEncoder.encode(
                                    mShareDescription, "utf-8")));
            String encodedImageURL = StringUtil.isEmpty(artWorkURL) ? "" : URLEncoder.encode(
                    artWorkURL, "utf-8");
            String newFaceBookRedirectionUrl = "";
            if (shareType == ShareType.LIVE) {
                // The separators between the redirect's own parameters are pre-encoded as %26 so
                // they stay inside the outer shorturl value. id and mediaId are inserted as given,
                // and the channel name reuses the encoded title.
                newFaceBookRedirectionUrl = mFBURL + "/mobile/?faceBookChannelId=" + id + URLEncoder.encode("&", "utf-8") + "faceBookMediaId=" + mediaId + URLEncoder.encode("&", "utf-8") + "faceBookChannelName=" + encodedTitle;
                Logger.d(TAG, "share live "+ "");
            } else {
                // For example, id 42 gives mFBURL followed by
                // /mobile/m/h/play/play.html?source=share%2642.
                newFaceBookRedirectionUrl = mFBURL + "/mobile/m/h/play/play.html?source=share"
                        + URLEncoder.encode("&", "utf-8") + "id=" + id;
            }

            // The redirect goes in as shorturl with no further encoding, and the base URL is
            // repeated as site_name.
            newFaceBookUrl = mFBURL + "/videocloud/fbShare/v1?title=" + encodedTitle + "&description="
                    + encodedDesc + "&image=" + encodedImageURL + "&app_id=" + newFacebookAppId + "&shorturl="
                    + newFaceBookRedirectionUrl + "&site_name=" + mFBURL;
            Logger.d(TAG, "facebookAppId is " + newFacebookAppId);
            Logger.d(TAG, "redirectionUrl is " + newFaceBookRedirectionUrl);
            Logger.d(TAG, "newFaceBookShareUrl is " + newFaceBookUrl);
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "shareToFacebook, UnsupportedEncodingException:" + e);
            // After reporting the error the method does not return: it still builds content and
            // shows the dialog when given an Activity.
            if (null != mFacebookCallback) {
                FacebookException facebookException = new FacebookException(e.getMessage());
                mFacebookCallback.onError(facebookException);
            }
        }

        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // The content URL is set only when the URL was built, so an encoding failure yields
        // content with no link.
        if (!StringUtil.isEmpty(newFaceBookUrl)) {
            builder.setContentUrl(Uri.parse(newFaceBookUrl));
        }
        ShareLinkContent shareContent = builder.build();

        // With a non-Activity context nothing is shown and the callback is never called.
        if (context instanceof Activity) {
            ShareDialog shareDialog = new ShareDialog((Activity) context);
            // A new manager for each share; the Activity must pass its onActivityResult to this
            // class for the callbacks below to fire.
            callbackManager = CallbackManager.Factory.create();
            Logger.i(TAG, "start share to facebook");
            // Each outcome is logged, then passed to the caller's callback when one was given.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Logger.i(TAG, "share to facebook, onSuccess");
                    if (null != mFacebookCallback) {
                        mFacebookCallback.onSuccess(result);
                    }
                }

                @Override
                public void onCancel() {
                    Logger.i(TAG, "share to facebook, onCancel");
                    if (null != mFacebookCallback) {
                        mFacebookCallback.onCancel();
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    Logger.i(TAG, "share to facebook, onError :" + error);
                    if (null != mFacebookCallback) {
                        mFacebookCallback.onError(error);
                    }
                }
            });

            shareDialog.show(shareContent);
        }
    }

    /**
     * 新分享功能,twitter.
     * 
     * @param context Context
     * @param programName 节目名称
     * @param description 节目描述
     * @param reportURL FacebookReportURL，上报
     * @param vodId 内容ID
     */
    public void shareToTwitter(Context context, String programName,
            String description, String reportURL, String vodId) {
        String mShareDescription = shareDescFormat(programName, description);
        String mTWUrl = shareUrlFormat(reportURL, vodId);

        Logger.d(TAG, "@@@@shareDesc:" + mShareDescription);
        Logger.d(TAG, "@@@@TWUrl:" + mTWUrl);
        Logger.d(TAG, "@@@@programName:" + programName);

        // The text is cut to its first 140 characters with no ellipsis, unlike the 297 plus "..."
        // used for Facebook.
        if (!TextUtils.isEmpty(mShareDescription) && mShareDescription.length() > 140) {
            mShareDescription = mShareDescription.substring(0, 140);
        }

        URL myurl;
        try {
            // A URL that java.net.URL rejects, such as one with no protocol, ends the share with
            // only a log entry.
            myurl = new URL(mTWUrl);
        } catch (MalformedURLException e) {
            Logger.e(TAG, "share to twitter, MalformedURLException " + e.getMessage());
            return;
        }
        TweetComposer.Builder builder = new TweetComposer.Builder(context);
        // A null description leaves the tweet text unset; the URL is added in every case.
        if (null != mShareDescription) {
            String newStr = mShareDescription;
            builder.text(newStr);
        }
        builder.url(myurl);

        builder.show();
    }

    /**
     * Whether Facebook sharing is enabled in the config.
     * 
     * @return
     */
    public boolean supportFacebookShare() {
        // On by default: only an explicit "0" turns Facebook sharing off, and a missing or any
        // other value keeps it on.
        boolean shareFlag = true;
        String shareStatus = (String) ConfigCenterWrapper.getInstance().get(
                "cfg_top_support_facebookshare");
        if (!TextUtils.isEmpty(shareStatus) && "0".equals(shareStatus)) {
            shareFlag = false;
        }
        Logger.d(TAG, "supportFacebookShare :" + shareFlag);
        return shareFlag;
    }

    public boolean supportTwitterShare() {
        boolean shareFlag = true;
        String shareStatus = (String) ConfigCenterWrapper.getInstance().get(
                "cfg_top_support_twittershare");
        if (!TextUtils.isEmpty(shareStatus) && "0".equals(shareStatus)) {
            shareFlag = false;
        }
        String param1 = (String) ConfigCenterWrapper.getInstance().get(
                "cfg_top_twitter_aceess_key");
        String param2 = (String) ConfigCenterWrapper.getInstance().get(
                "cfg_top_twitter_aceess_secret");
        // Twitter also needs both configured credentials, so the built-in fallback keys never
        // count as support.
        if (TextUtils.isEmpty(param1) || TextUtils.isEmpty(param2)) {
            shareFlag = false;
        }
        Logger.d(TAG, "supportTwitterShare :" + shareFlag);
        return shareFlag;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes one result, then clears the manager, so later results are ignored until the next
        // Facebook share creates a new one.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            callbackManager = null;
        }
    }

    /**
     * ${ProgramName} is replaced first, then ${VodName}, both with programName; for example "Watch
     * ${VodName}" with "News" gives "Watch News". When a placeholder is present programName must
     * be non-null, because String.replace throws on a null replacement.
     */
    private String shareDescFormat(String programName, String description) {
        String mShareDescription = description;
        if (!StringUtil.isEmpty(description) && description.contains("${ProgramName}")) {
            mShareDescription = description.replace("${ProgramName}", programName);
        }
        if (!TextUtils.isEmpty(mShareDescription) && mShareDescription.contains("${VodName}")) {
            mShareDescription = mShareDescription.replace("${VodName}", programName);
        }
        return mShareDescription;
    }

    /**
     * ${VodId} and ${ChannelId} both receive the same id, so a live share passes its channel id as
     * vodId; for example ".../${ChannelId}" with id 7 ends in "/7".
     */
    private String shareUrlFormat(String reportURL, String vodId) {
        String mFBURL = reportURL;
        if (!TextUtils.isEmpty(reportURL) && reportURL.contains("${VodId}")) {
            mFBURL = reportURL.replace("${VodId}", vodId);
        }
        if (!TextUtils.isEmpty(mFBURL) && mFBURL.contains("${ChannelId}")) {
            mFBURL = mFBURL.replace("${ChannelId}", vodId);
        }
        return mFBURL;
    }
}
