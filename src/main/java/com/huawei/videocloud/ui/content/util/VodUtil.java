/*
 * Acts as a shared singleton helper for video-on-demand screens: it builds and starts the intents
 * that open a detail, list or player screen, turns download tasks into list items, and fills badge
 * icons, titles and quality buttons. Source flags for push, boot and external launches live in
 * instance fields. The normal detail intent builder copies them into the intent and then clears
 * them, so a caller must set a flag just before the navigation it belongs to. Most detail
 * navigations also write the "isStartVodDetail" preference and send a stat event and an analytics
 * event through reused event objects. Download items take their live status from a JSON reply of
 * the download engine, and badges are driven by values read from the config center.
 */
package com.huawei.videocloud.ui.content.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.download.DownloadManager;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsCacheVideoEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsVideoDetailsEvent;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.CacheVideoEvent;
import com.huawei.videocloud.framework.component.stat.events.TopicsDetailsEvent;
import com.huawei.videocloud.framework.component.stat.events.VideoDetailsEvent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.bitrate.ResolutionBitrateMapper;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.sdk.mem.bean.Cast;
import com.huawei.videocloud.sdk.mem.bean.CastInfo;
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.sdk.mem.bean.Chapter;
import com.huawei.videocloud.sdk.mem.bean.NamedParameter;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Sitcom;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.secondary.DiscoverNormalMoreActivity;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadItem;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.player.activity.PlayerFullActivity;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.TimeFormatUtil;
import com.huawei.videocloud.util.ToastUtils;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.player.data.MediaInfo;
import com.elrotec.plugable.api.player.data.PlayerInfo;
import com.elrotec.plugable.api.player.data.PlayerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VodUtil {
    /**
     * Map keys used by getCasts for the joined director and actor strings.
     */
    private static final String ACTOR = "actor";
    private static final String DIRECTOR = "director";
    /**
     * Width in dp given to the narrower badge icons in setChargeIcon and setHotAndNewIcon; the
     * wider badges use 49 dp.
     */
    private static final float CONSTAINVALUE = 31.5f;
    /**
     * Sentinel stored in DownloadTask.fatherVodid for a task with no parent series;
     * authoriationBookMarkFirst compares against it before building a parent Vod.
     */
    public static final String NA_FATEHER_ID = "NA_FATEHER_ID";

    public static final String NA_FATEHER_NAME = "NA_FATEHER_NAME";

    private static final String TAG = "VodUtil";

    /**
     * Event objects are created lazily and reused, so each send overwrites the fields left by the
     * previous one.
     */
    private AnalyticsVideoDetailsEvent analyticsVideoDetailsEvent;

    private TopicsDetailsEvent topicsDetailsEvent;

    private VideoDetailsEvent videoDetailsEvent;

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed
     * instance.
     */
    private static volatile VodUtil gInstance;

    /**
     * Intent extra key that carries AdjustEventValue.stringValue(); getKeyAdjustVodFrom exposes it
     * so the receiving screen reads the same key.
     */
    private final String keyAdjustVodFrom = "adjustVodFrom";

    /**
     * One-shot flag: read and reset by both normal detail intent builders, so it affects only the
     * next detail navigation after setComeFromPush(true).
     */
    private boolean isComeFromPush = false;

    /**
     * Set by the goToVodDetail overload that takes a boolean and consumed by
     * getToVodNormalDetailIntent, which adds isFullScreen and resets it.
     */
    private boolean isFromExternal = false;

    /**
     * Set only by the boot overload of goToVodDetail and reset right after being copied into
     * intents; getToVodDetailIntent and getToVodNormalDetailIntent also reset it.
     */
    private boolean isComeFromBoot = false;

    private boolean isFromStill = false;

    /**
     * Bitrate mapper supplied from outside; setDownloadClarity reads it through the singleton, and
     * while it is null the button availability step is skipped.
     */
    private ResolutionBitrateMapper mResolution2BitRate;

    public final void setComeFromPush(boolean isComeFromPush) {
        this.isComeFromPush = isComeFromPush;
    }

    private VodUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static VodUtil getInstance() {
        if (gInstance == null) {
            synchronized (VodUtil.class) {
                if (gInstance == null) {
                    gInstance = new VodUtil();
                }
            }
        }
        return gInstance;
    }

    public final boolean isFromStill() {
        return isFromStill;
    }

    public final void setFromStill(boolean isfromStill) {
        isFromStill = isfromStill;
    }

    public final void setResolution2BitRate(ResolutionBitrateMapper mResolutions2bitr) {
        mResolution2BitRate = mResolutions2bitr;
    }

    public final String getKeyAdjustVodFrom() {
        return keyAdjustVodFrom;
    }

    public final ResolutionBitrateMapper getRateResolution() {
        return mResolution2BitRate;
    }

    /**
     * Joins cast names into "director" and "actor" strings. Role "1" goes to directors and role
     * "0" to actors; other roles and null names are skipped. A null or empty list returns an empty
     * map with neither key, while a list with no usable names gives both keys with "".
     */
    public final Map<String, String> getCasts(List<CastInfo> castInfoList) {
        Map<String, String> ret = new HashMap<String, String>();
        StringBuilder directorSB = new StringBuilder();
        StringBuilder actorSB = new StringBuilder();
        if (castInfoList == null || castInfoList.isEmpty()) {
            return ret;
        }
        for (int i = 0; i < castInfoList.size(); i++) {
            CastInfo castInfo = castInfoList.get(i);
            String castType = castInfo.getRoleType();
            String castName = castInfo.getCastName();
            if (castName == null) {
                continue;
            }
            // castType is dereferenced without a null check, so each CastInfo needs a role type.
            if (castType.equals("1")) {
                directorSB.append(castName + ",");
            } else if (castType.equals("0")) {
                actorSB.append(castName + " ,");
            }
        }
        // Drops the final comma: directors "A" and "B" build "A,B," and become "A,B".
        String director = directorSB.length() > 0 ? directorSB.substring(0,
                directorSB.length() - 1) : "";
        // Actors use the separator " ," and only the last character is cut, so actors "C" and "D"
        // build "C ,D ," and become "C ,D ". Each actor adds at least two characters, so any actor
        // passes the length check.
        String actor = actorSB.length() > 1 ? actorSB.substring(0,
                actorSB.length() - 1) : "";
        ret.put(DIRECTOR, director);
        ret.put(ACTOR, actor);
        return ret;
    }

    /**
     * Two-digit season label: 7 gives "07", 12 gives "12", and 0 or a negative number gives "".
     */
    public static String getEpisodeBySeason(int seasonNum) {
        String serialSeason = "";
        if (seasonNum <= 0) {
            return serialSeason;
        }
        if (seasonNum < 10) {
            serialSeason = "0" + seasonNum;
        } else {
            serialSeason = Integer.toString(seasonNum);
        }
        return serialSeason;
    }

    /**
     * categoryName is passed on but discoverCategoryName is not used; a null vod does nothing.
     */
    public final void goToVodDetail(Context context, Vod vod, String vodFrom,
            String categoryName, String discoverCategoryName,
            AdjustEventValue value) {
        if (vod != null) {
            goToVodNormalDetail(context, vod, vodFrom, categoryName, value);
        }
    }

    /**
     * Building the intent already clears the push, boot and external flags and sends the detail
     * events, even if the caller never starts it; returns null for a null vod.
     */
    public final Intent getToVodDetailIntent(Context context, Vod vod,
            String vodFrom, String categoryName, String discoverCategoryName,
            AdjustEventValue value) {
        if (vod == null) {
            return null;
        }
        return getToVodNormalDetailIntent(context, vod, vodFrom, categoryName,
                value);
    }

    /**
     * The external flag is stored before the series check, so when seriesType is 0 nothing opens
     * and the flag stays set for the next call to getToVodNormalDetailIntent.
     */
    public final void goToVodDetail(Context context, Vod vod,
            boolean isComeFromExternal, String vodFrom, String categoryName,
            String discoverCategoryName, AdjustEventValue value) {
        if (vod == null) {
            return;
        }
        isFromExternal = isComeFromExternal;
        if (vod.getSeriesType() != 0) {
            goToVodNormalDetail(context, vod, vodFrom, categoryName, value);
        }

    }

    /**
     * Uses the index variant, which carries vodIndex; categoryName and discoverCategoryName are
     * not passed on.
     */
    public final void goToVodDetail(Context context, Vod vod, int vodIndex,
            String vodFrom, String categoryName, String discoverCategoryName,
            AdjustEventValue value) {
        if (vod == null) {
            return;
        }
        goToVodNormalDetail(context, vod, vodIndex, vodFrom, value);
    }

    /**
     * Builds a stub Vod with only id, vodType 0 and type "VIDEO_VOD" for the detail screen to
     * load. value must be non-null because stringValue() is called. Only the boot flag is reset
     * here, and no detail event is sent.
     */
    public final Intent getToVodDetailIntent(Context context, String vodId,
            AdjustEventValue value) {
        Logger.d(TAG, "getToVodDetailIntent, vodId = " + vodId);
        if (StringUtil.isEmpty(vodId)) {
            return null;
        }
        Vod vod = new Vod();
        vod.setId(vodId);
        vod.setVodType(0);
        vod.setType("VIDEO_VOD");
        Intent intent = new Intent(context, PhoneVodBlackActivity.class);
        Bundle bundle = new Bundle();
        // vodType was just set to 0, so the stub goes under "mvod".
        if (vod.getVodType() == 0) {
            bundle.putSerializable("mvod", vod);
        } else {
            bundle.putSerializable("fvod", vod);
        }
        intent.putExtra(keyAdjustVodFrom, value.stringValue());
        intent.putExtras(bundle);
        isComeFromBoot = false;
        // Same preference write done by the other detail builders before the detail screen starts.
        StaticClass.saveSPData(App.getContext(), "isStartVodDetail", true);
        return intent;
    }

    public final void goToVodDetail(Context context, String vodId,
            AdjustEventValue value) {
        // The empty-id check repeats the builder's so its null result never reaches startActivity.
        if (StringUtil.isEmpty(vodId)) {
            return;
        }
        Intent intent = getToVodDetailIntent(context, vodId, value);
        context.startActivity(intent);
    }

    /**
     * Launch from boot: starts the main screen and the detail screen together so the detail screen
     * sits on top of the main screen. The flag is copied into both intents, then reset, and the
     * detail event is sent with source "boot".
     */
    public final void goToVodDetail(Context context, String vodId,
            boolean isComeFromBoot) {
        if (StringUtil.isEmpty(vodId)) {
            return;
        }
        this.isComeFromBoot = isComeFromBoot;
        Vod vod = new Vod();
        vod.setId(vodId);
        vod.setVodType(0);
        vod.setType("VIDEO_VOD");
        // startActivities places intents[1] on top of intents[0] in the back stack.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, PhoneMainActivity.class);
        intents[0].putExtra("isFromBoot", this.isComeFromBoot);
        intents[1] = new Intent(context, PhoneVodBlackActivity.class);
        intents[1].putExtra("isFromBoot", this.isComeFromBoot);
        Bundle bundle = new Bundle();
        if (vod.getVodType() == 0) {
            bundle.putSerializable("mvod", vod);
        } else {
            bundle.putSerializable("fvod", vod);
        }
        intents[1].putExtras(bundle);
        this.isComeFromBoot = false;
        StaticClass.saveSPData(App.getContext(), "isStartVodDetail", true);
        context.startActivities(intents);

        videoDetailBuyPoints("boot", vod);
    }

    /**
     * comboInfo must be non-null. A missing own Vod is shown as off-shelf by a toast and null is
     * returned. Otherwise both own and parent Vod go into the bundle with the bookmark time under
     * "time"; no source flag is read or reset and no detail event is sent.
     */
    public final Intent getToComboBookmarkDetailIntent(Context context, ComboBookmark comboInfo,
            AdjustEventValue value) {
        Vod myself = comboInfo.myself;
        Vod parent = comboInfo.parent;

        if (myself == null) {
            ToastUtils.showToast(context,
                    context.getResources().getString(R.string.m_detail_off_shelf));
            return null;
        } else {
            Intent intent = new Intent(context, PhoneVodBlackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("mvod", myself);
            bundle.putSerializable("fvod", parent);
            intent.putExtra("isTitleOrPoster",
                    myself.getTitleOrPoster());
            intent.putExtra(keyAdjustVodFrom, value.stringValue());
            bundle.putSerializable("time", comboInfo.bookmark.getTime());
            intent.putExtras(bundle);
            StaticClass.saveSPData(App.getContext(), "isStartVodDetail", true);
            return intent;
        }
    }

    public final void goToComboBookmarkDetail(Context context,
            ComboBookmark comboInfo, AdjustEventValue value) {
        Intent intent = getToComboBookmarkDetailIntent(context, comboInfo, value);
        // A null intent means the off-shelf toast has already been shown.
        if (intent != null && context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Main detail intent builder: copies the pending push and boot flags and, for an external
     * launch, isFullScreen. It then resets all three flags so a later ordinary navigation does not
     * inherit them. vodType 0 puts the Vod under "mvod" and any other value under "fvod"; the
     * detail events are sent with vodFrom as source.
     */
    private Intent getToVodNormalDetailIntent(Context context, Vod vod,
                                              String vodFrom, String categoryName, AdjustEventValue value) {
        if (vod == null) {
            return null;
        }
        Intent intent = new Intent(context, PhoneVodBlackActivity.class);
        intent.putExtra("isFromPush", isComeFromPush);
        intent.putExtra("isFromBoot", isComeFromBoot);
        intent.putExtra("isTitleOrPoster", vod.getTitleOrPoster());
        intent.putExtra("vodFrom", vodFrom);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra(keyAdjustVodFrom, value.stringValue());
        if (isFromExternal) {
            intent.putExtra("isFullScreen", true);
            isFromExternal = false;
        }
        Bundle bundle = new Bundle();
        if (vod.getVodType() == 0) {
            bundle.putSerializable("mvod", vod);
        } else {
            bundle.putSerializable("fvod", vod);
        }
        intent.putExtras(bundle);
        // Reset only after the values are in the intent; resetting earlier would send false to the
        // detail screen.
        isComeFromPush = false;
        isComeFromBoot = false;
        StaticClass.saveSPData(App.getContext(), "isStartVodDetail", true);
        videoDetailBuyPoints(vodFrom, vod);
        return intent;
    }

    private void goToVodNormalDetail(Context context, Vod vod, String vodFrom,
            String categoryName, AdjustEventValue value) {
        if (vod == null) {
            return;
        }
        // context must be non-null here because the intent is started directly.
        Intent intent = getToVodNormalDetailIntent(context, vod, vodFrom, categoryName,
                value);
        context.startActivity(intent);

    }

    /**
     * Index variant: adds vodIndex, leaves out isFromBoot and categoryName, and resets only the
     * push flag. The activity is started before the detail events are sent.
     */
    private void goToVodNormalDetail(Context context, Vod vod, int vodIndex,
            String vodFrom, AdjustEventValue value) {
        if (vod == null) {
            Logger.i(TAG, "goToVodNormalDetail: vod is null return");
            return;
        }
        Intent intent = new Intent(context, PhoneVodBlackActivity.class);
        intent.putExtra("isFromPush", isComeFromPush);
        intent.putExtra("isTitleOrPoster", vod.getTitleOrPoster());
        intent.putExtra("vodIndex", vodIndex);
        intent.putExtra("vodFrom", vodFrom);
        intent.putExtra(keyAdjustVodFrom, value.stringValue());
        Bundle bundle = new Bundle();
        if (vod.getVodType() == 0) {
            bundle.putSerializable("mvod", vod);
        } else {
            bundle.putSerializable("fvod", vod);
        }
        intent.putExtras(bundle);
        isComeFromPush = false;
        StaticClass.saveSPData(App.getContext(), "isStartVodDetail", true);
        context.startActivity(intent);

        videoDetailBuyPoints(vodFrom, vod);
    }

    /**
     * Null context or category logs and returns. Otherwise a topic event with source "discover" is
     * sent before the list screen opens with the category id, name and is_from_discover set to
     * true.
     */
    public final void goToDiscoverNormalMoreActivity(Context context, Category category) {
        if (context == null) {
            Logger.d(TAG, "goToDiscoverNormalMoreActivity: context is null return");
            return;
        }
        if (null == category) {
            Logger.d(TAG, "goToDiscoverNormalMoreActivity() null == vodCategory,return...");
            return;
        }
        String categoryName = category.getName();
        String categoryId = category.getCategoryId();
        Logger.d(TAG, "goToDiscoverNormalMoreActivity() categoryName:" + categoryName + ",categoryId:" + categoryId);

        topicsDetailBuyPoints("discover", categoryId, categoryName);

        Intent intent = new Intent(context, DiscoverNormalMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vod_category_id", categoryId);
        bundle.putSerializable("vod_category_name", categoryName);
        bundle.putBoolean("is_from_discover", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the "superscript" named parameter and parses the text before the first comma: "2,x"
     * gives 2, while a missing or non-numeric value leaves -1.
     */
    public final int getHdType(List<NamedParameter> namedParameters) {
        int hdType = -1;
        String hdTypeStr = StaticClass.getNamedParameterValue(namedParameters,
                "superscript");
        if (hdTypeStr != null) {
            try {
                hdType = Integer.parseInt(hdTypeStr.split(",")[0]);
            } catch (NumberFormatException e) {
            } catch (PatternSyntaxException e) {
            }
        }
        return hdType;
    }

    public final void authoriationBookMarkFirst(final Context context, final String contentId,
            final Vod video, int historyStartPosition) {
        // Timing is reset before the player intent is built so start-up time is measured from this
        // call.
        PlayerCore.setPlayStartTime(System.currentTimeMillis());
        PlayerCore.resetFirstPlayTime();
        String tableName = video.getId();
        Playable playable = new Playable();
        playable.type = VideoEnum.VOD;
        playable.url = "offline://" + contentId;
        playable.isOffline = true;
        DownloadTask task = DownloadTaskManager.getInstance().getTask(contentId);
        if (null != task) {
            playable.vod = video;
            Picture picture = new Picture();
            picture.setTitle(task.mTitle);
            picture.setPoster(task.mPosterUri);
            if (!NA_FATEHER_ID.equals(task.fatherVodid)) {
                tableName = task.fatherVodid;
                Vod fvod = new Vod();
                fvod.setId(task.fatherVodid);
                fvod.setName(task.fatherVodname);
                fvod.setPicture(picture);
                // These parseInt calls are not caught, so a non-numeric taskType or taskSitcom
                // throws here, unlike in getDownloadFatherVod.
                fvod.setVodType(Integer.parseInt(task.taskType));
                video.setVodType(Integer.parseInt(task.taskType));
                video.setSitcomNumber(Integer.parseInt(task.taskSitcom));
                playable.type = VideoEnum.SERIES;
                playable.fatherVod = fvod;
            }
        }
        BookmarkRecord br = HistoryDbHelper.getInstance(context).findByVodId(tableName);
        // A stored bookmark time is multiplied by 1000 (95 becomes 95000); historyStartPosition is
        // used unchanged when no record exists.
        playable.bookmark = null != br ? HistoryRecord.toBookmark(
                br).bookmark.getTime() * 1000 : historyStartPosition;
        String isGone = OttPreferences.getString(contentId, "isGone-true");
        if (!"isGone-false".equals(isGone)) {
            if ("isGone-not-exist".equals(isGone)) {
                ToastUtils.showToast(context,
                        context.getResources().getString(R.string.m_detail_off_shelf));
            } else {
                Intent intent = PlayerFullActivity.createIntent(context, playable, false);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Rebuilds a Vod from a download task; the two chapters hold startOfftime first and offtime
     * second.
     */
    public final Vod getDownloadVod(DownloadTask task) {
        Vod vod = new Vod();
        vod.setId(task.vodid);
        vod.setName(task.name);
        Picture picture = new Picture();
        picture.setTitle(task.mTitle);
        picture.setPoster(task.mPosterUri);
        vod.setPicture(picture);
        List<Chapter> chapters = new ArrayList<Chapter>();
        chapters.add(new Chapter(task.startOfftime));
        chapters.add(new Chapter(task.offtime));
        vod.setChapters(chapters);
        return vod;
    }

    /**
     * Builds the parent Vod from task fields and borrows the child's picture. taskType is parsed
     * before taskSitcom, so a bad taskSitcom leaves both type updates applied; any parse failure
     * is logged and the parent is still returned.
     */
    public final Vod getDownloadFatherVod(DownloadTask task,
                                          Vod video) {
        Vod vod = new Vod();
        vod.setId(task.fatherVodid);
        vod.setName(task.fatherVodname);
        vod.setPicture(video.getPicture());
        try {
            vod.setVodType(Integer.parseInt(task.taskType));
            video.setVodType(Integer.parseInt(task.taskType));
            video.setSitcomNumber(Integer.parseInt(task.taskSitcom));
        } catch (Exception e) {
            Logger.e(TAG, "getDownloadFatherVod, parse taskType or taskSitcom has exception:" + e.getMessage());
        }
        return vod;
    }

    /**
     * Removes in place from localList every entry whose parent id matches a parent id in
     * remoteList. Only local positions from remoteList.size() onward are examined: remote size 2
     * and local size 5 check positions 2, 3 and 4. Entries with a null parent on either side are
     * skipped, and a null or empty remote list changes nothing.
     */
    public final void removeLocalParentHistoryVod(
            List<ComboBookmark> remoteList,
            List<ComboBookmark> localList) {
        if (ArrayUtils.isEmpty(remoteList)) {
            return;
        }
        // Matches are collected first and removed afterwards so the index loop is not disturbed
        // while it runs.
        List<ComboBookmark> removedLsit = new ArrayList<ComboBookmark>();
        for (int i = remoteList.size(); i < localList.size(); i++) {
            ComboBookmark localBC = localList.get(i);
            for (ComboBookmark remoteBC : remoteList) {
                if (localBC.parent == null || remoteBC.parent == null) {
                    continue;
                }
                if (remoteBC.parent.getId().equals(localBC.parent.getId())) {
                    removedLsit.add(localBC);
                    break;
                }
            }
        }
        if (removedLsit.size() > 0) {
            for (int j = 0; j < removedLsit.size(); j++) {
                // remove(Object) drops the first element equal to the match.
                localList.remove(removedLsit.get(j));
            }
        }
    }

    /**
     * Turns each task into a DownloadItem that is appended to all, then sorts it: status 3 goes to
     * finished unless it was merged into an existing series entry, and statuses 0, 1, 2, 4 and 5
     * go to others. Only tasks whose isReallyData is "0" query the download engine; every other
     * task is treated as status 5 and restarted.
     */
    public final void updateDownloadData(
            List<DownloadTask> tasks, List<DownloadItem> sitcoms,
            List<DownloadItem> finished, List<DownloadItem> others,
            List<DownloadItem> all) {

        for (DownloadTask task : tasks) {
            DownloadItem item = new DownloadItem();
            long totalSize = task.taskSize;
            item.task = task;
            item.vodId = task.vodid;
            item.posterUri = task.mPosterUri;
            item.name = task.name;
            item.contentId = task.contentId;
            item.url = task.url;
            item.fatherVodId = task.fatherVodid;
            item.fatherVodName = task.fatherVodname;
            item.totalSize = totalSize;
            item.size = totalSize;
            item.coefficient = task.coefficient;
            item.sitcomNumber = MathUtils.parseInt(task.taskSitcom, 0);
            item.taskType = task.taskType;

            String isReally = task.isReallyData;
            Logger.d(TAG, "isReallyData is " + isReally);
            boolean isContained = false;

            if("0".equals(isReally)) {
                Logger.d(TAG, "task is really data.");

                DownloadTaskManager.getDownloadManager();
                // The reply must hold a GetChunkOptsResult array whose first four elements carry
                // Status, Speed, Progress and DownloadedBytes, read by position in that order.
                String jsonString = DownloadManager.getDownloadParamsJson(task.contentId,"{\"GetChunkOpts\":[\"Status\",\"Speed\",\"Progress\",\"DownloadedBytes\",\"CachedVideoTime\"]}");

                try {
                    JSONObject job = new JSONObject(jsonString);
                    JSONArray ja = job.getJSONArray("GetChunkOptsResult");
                    Logger.d(TAG, "JSONArray array is : " + ja.toString());

                    int length = ja.length();
                    // This return leaves the whole method, so later tasks are not processed; items
                    // already added to the lists stay.
                    if(length < 4){
                        Logger.w(TAG, "JsonArray.length < 4, retun.");
                        return;
                    }
                    int status = ((JSONObject)ja.get(0)).getInt("Status");
                    int speed = ((JSONObject)ja.get(1)).getInt("Speed");
                    int progress = ((JSONObject)ja.get(2)).getInt("Progress");
                    long completeSize = ((JSONObject)ja.get(3)).getLong("DownloadedBytes");
                    item.speed = speed;
                    item.progress = progress;
                    item.downloadedBytes = completeSize;
                    item.status = status;
                    task.mStatus = status;

                    // Only status 3 does extra work; every other status leaves isContained false.
                    switch(status){
                        case 0:
                            Logger.d(TAG, "case DOWNLOAD_START.");
                            isContained = false;
                            break;
                        case 1:
                            Logger.d(TAG, "case DOWNLOAD_PAUSE.");
                            isContained = false;
                            break;
                        case 2:
                            Logger.d(TAG, "case DOWNLOAD_WAIT.");
                            isContained = false;
                            break;
                        case 3:
                            Logger.d(TAG, "case DOWNLOAD_FINISH.");
                            // The live status 3 is passed through, so the item keeps its engine
                            // status and the series entry gets status 3.
                            isContained = setTaskEntityFinish(task, sitcoms, finished, item, isContained, status);
                            break;
                        case 4:
                            Logger.d(TAG, "case DOWNLOAD_FAILED.");
                            isContained = false;
                            break;
                        default:
                            isContained = false;
                            break;
                    }
                }catch (JSONException e) {
                    Logger.e(TAG, "JSONException, " + e.toString());
                    DownloadTaskManager mgr = DownloadTaskManager.getInstance();
                    boolean isExists = mgr.taskDb.getTaskByContentId(task.contentId) != null;

                    item.speed = 0;
                    if (isExists) {
                        isContained = setTaskEntityFinish(task,
                            sitcoms, finished, item, isContained, -1);
                    } else {
                        // 5: overtime
                        item.status = 5;
                        item.downloading = true;
                        task.progress = 0;
                        task.isStart = true;
                    }
                }
            } else {
                Logger.d(TAG, "task is not really data.");

                item.speed = 0;
                // 5: overtime
                item.status = 5;
                item.downloading = true;
                task.progress = 0;
                task.isStart = true;
            }

            // Added to all before sorting, so every processed task appears in all whatever its
            // status.
            all.add(item);
            final int status = item.status;

            // 3: finished; 0 start, 1 pause, 5 overtime, 2 wait, 4 failed: still downloading
            if (status == 3) {
                if (!isContained) {
                    Logger.d(TAG, "mDownloadedList.add(entity);");
                    finished.add(item);
                }
            } else if (status == 0
                    || status == 1
                    || status == 5
                    || status == 2
                    || status == 4) {
                Logger.d(TAG, "mDownloadingList.add(entity)");
                others.add(item);
            }
        }
    }

    /**
     * Finishes an item: a taskSize of 0 is treated as unknown, so downloadedBytes becomes the
     * total and sizeUnknown is set. State -1 forces finished flags on item and task. For taskType
     * "1" or "2" it adds an episode entry to sitcoms and adds this size to the first finished item
     * named after the parent, returning true so the caller adds no second group. Finished "Show"
     * at 300 plus a 200-byte episode becomes 500. With no such group the item is renamed to the
     * parent name and becomes the group head.
     */
    private boolean setTaskEntityFinish(DownloadTask task,
                                        List<DownloadItem> sitcoms, List<DownloadItem> finished,
                                        DownloadItem item, boolean isContained, final int state) {
        DownloadItem ef;
        long totalSize = task.taskSize;

        item.speed = 0;
        if (0 == totalSize) {
            item.totalSize = item.downloadedBytes;
            item.sizeUnknown = true;
        }
        if (-1 == state) {
            item.downloading = false;
            item.status = 3;
            task.isStart = false;
            task.isEnd = true;
        }

        if ("1".equals(task.taskType)
                || "2".equals(task.taskType)) {
            ef = new DownloadItem();
            ef.task = task;
            ef.vodId = task.vodid;
            ef.totalSize = totalSize;
            ef.posterUri = task.mPosterUri;
            ef.name = task.name;
            ef.contentId = task.contentId;
            ef.url = task.url;
            ef.fatherVodId = task.fatherVodid;
            ef.fatherVodName = task.fatherVodname;

            if (-1 == state) {
                ef.size = totalSize;
                ef.status = 3;
                ef.downloading = false;
            } else {
                ef.speed = item.speed;
                ef.progress = item.progress;
                ef.status = state;
            }

            // Applied after the status branch, so the speed copied above ends at 0 as well.
            ef.speed = 0;
            ef.downloadedBytes = 0;

            if (0 == totalSize) {
                // Reads item.downloadedBytes before it is cleared below.
                ef.totalSize = item.downloadedBytes;
                ef.sizeUnknown = true;
            } else {
                ef.totalSize = totalSize;
            }
            ef.coefficient = task.coefficient;
            ef.sitcomNumber = MathUtils.parseInt(task.taskSitcom,0);
            ef.taskType = task.taskType;
            sitcoms.add(ef);

            for (DownloadItem finishedItem : finished) {
                // Groups are matched by display name, not by id, and the loop stops at the first
                // match.
                if (finishedItem.name.equals(task.fatherVodname)) {
                    long sizet = finishedItem.totalSize;
                    if (0 == totalSize) {
                        sizet = finishedItem.totalSize
                                + item.downloadedBytes;
                    } else {
                        sizet = finishedItem.totalSize + totalSize;
                    }
                    finishedItem.totalSize = sizet;
                    isContained = true;
                    break;
                }
            }

            if (!isContained) {
                item.name = task.fatherVodname;
            }
        }
        // Cleared last, after the size fallbacks above have used it.
        item.downloadedBytes = 0;
        return isContained;
    }

    /**
     * Saves the chosen quality unless notSave is true, then updates the three buttons. With a
     * mapper present, a missing bitrate greys out and disables its button; this method does not
     * re-enable one. The chosen button is highlighted even when disabled. Quality 0, 1 and 2
     * return 480, 600 and 900; any other value returns -1 and highlights none.
     */
    public final int setDownloadClarity(Context context, int qality, boolean notSave,
            TextView btnHigh, TextView btnMiddle, TextView btnLow) {
        int clarity = -1;
        if (!notSave) {
            OttPreferences.putInt("cacheDefinition", qality);
        }
        ResolutionBitrateMapper mResolution2BitRate = VodUtil.getInstance()
                .getRateResolution();
        if (mResolution2BitRate != null) {
            if (mResolution2BitRate.hasLowBitrate()) {
                btnLow.setTextColor(context.getResources().getColor(R.color.c2));
            } else {
                btnLow.setTextColor(context.getResources().getColor(R.color.c10));
                btnLow.setEnabled(false);
            }
            if (mResolution2BitRate.hasMidBitrate()) {
                btnMiddle.setTextColor(context.getResources().getColor(R.color.c2));
            } else {
                btnMiddle.setTextColor(context.getResources().getColor(R.color.c10));
                btnMiddle.setEnabled(false);
            }
            if (mResolution2BitRate.hasHighBitrate()) {
                btnHigh.setTextColor(context.getResources().getColor(R.color.c2));
            } else {
                btnHigh.setTextColor(context.getResources().getColor(R.color.c10));
                btnHigh.setEnabled(false);
            }
        }
        // Backgrounds are reset first so only the chosen button keeps the highlight image.
        btnHigh.setBackgroundResource(R.color.c3);
        btnMiddle.setBackgroundResource(R.color.c3);
        btnLow.setBackgroundResource(R.color.c3);
        switch (qality) {
            case 0:
                clarity = 480;
                btnLow.setTextColor(context.getResources().getColor(R.color.c20));
                btnLow.setBackgroundResource(R.mipmap.download1_movie);
                break;
            case 1:
                clarity = 600;
                btnMiddle.setTextColor(context.getResources().getColor(R.color.c20));
                btnMiddle.setBackgroundResource(R.mipmap.download1_movie);
                break;
            case 2:
                clarity = 900;
                btnHigh.setTextColor(context.getResources().getColor(R.color.c20));
                btnHigh.setBackgroundResource(R.mipmap.download1_movie);
                break;
            default:
                break;
        }
        return clarity;
    }

    /**
     * Opens login with source "play" and a content type from the vod type: 0 is movie, 1 or 2 is
     * series, 1002 is playlet, and any other value is "". A null vod sends empty type and name.
     */
    public final void playToStartLoginActivity(Vod vod) {
        String contentType = "";
        String contentName = "";
        if (vod != null) {
            int value = ColumnHelpUtils.getVodType(vod);
            if (value == 0) {
                contentType = "movie";
            } else if (value == 1 || value == 2) {
                contentType = "series";
            } else if (value == 1002) {
                contentType = "playlet";
            }
            contentName = vod.getName();
        }
        LoginTool.getInstance().startLoginActivity("play", contentType, contentName);
    }

    /**
     * Shows a price badge, each allowed only when the cfg_top_vod_lable text contains its word.
     * Price -1 needs "svod" for the VIP badge, price 0 needs "free" for the free badge, and any
     * other price needs "tvod" for the premium badge. A badge not allowed clears the image. Price
     * "9.99" with label "svod,tvod" gives premium at 49 dp.
     */
    public final void setChargeIcon(String price, ImageView imageView) {

        // A missing label config returns before the image is touched, and it is checked before the
        // null price and image checks.
        if (null == ConfigCenterWrapper.getInstance().get("cfg_top_vod_lable")) {
            Logger.i(TAG, "setChargeIcon: vod label is null return");
            return;
        }
        String vodlabel = (String)ConfigCenterWrapper.getInstance().get("cfg_top_vod_lable");
        Logger.d(TAG, "vodlable:" + vodlabel);

        if (TextUtils.isEmpty(price) || imageView == null) {
            return;
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The price must be numeric, since Double.parseDouble throws on other text; "-1" and
        // "-1.0" both match here.
        if (Double.parseDouble(price) == -1.0) {
            if (!vodlabel.contains("svod")) {
                imageView.setImageResource(0);
                return;
            }
            Logger.d(TAG, "price:" + Double.parseDouble(price));
            params.width = ScreenUtils.dip2px(CONSTAINVALUE);

            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.common_vip);
        } else if (Double.parseDouble(price) == 0) {
            if (!vodlabel.contains("free")) {
                imageView.setImageResource(0);
                return;
            }
            Logger.d(TAG, "price:" + Double.parseDouble(price));
            String lang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
            // French and Indonesian labels get the wider 49 dp width.
            if ("fr".equals(lang) || "id".equals(lang)) {
                params.width = ScreenUtils.dip2px(49f);
            } else {
                params.width = ScreenUtils.dip2px(CONSTAINVALUE);
            }

            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.common_free);
        } else {
            if (!vodlabel.contains("tvod")) {
                imageView.setImageResource(0);
                return;
            }
            params.width = ScreenUtils.dip2px(49f);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.common_premium);
        }

    }

    /**
     * Hot wins over new: a content id found in the comma-separated cfg_top_hot_vod_list gets the
     * hot badge; otherwise isSetNew decides between the new badge and no image. A null image view
     * does nothing.
     */
    public final void setHotAndNewIcon(String contentID, String dateTime,
            ImageView imageView) {
        Logger.d(TAG, "setHotAndNewIcon start");

        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (ConfigCenterWrapper.getInstance().get("cfg_top_hot_vod_list") == null) {
                if (isSetNew(dateTime)) {
                    params.width = ScreenUtils.dip2px(CONSTAINVALUE);
                    imageView.setLayoutParams(params);
                    imageView.setImageResource(R.mipmap.common_new);
                } else {
                    imageView.setImageResource(0);
                }
            } else {
                String hotVodList = (String)ConfigCenterWrapper.getInstance().get("cfg_top_hot_vod_list");
                if (hotVodList != null && !TextUtils.isEmpty(hotVodList)) {
                    String[] hotVodListArray = hotVodList.split(",");
                    for (String aHotVodListArray : hotVodListArray) {
                        // Exact match with no trimming, so list "a, b" does not match id "b".
                        if (aHotVodListArray.equals(contentID)) {
                            params.width = ScreenUtils.dip2px(CONSTAINVALUE);
                            imageView.setLayoutParams(params);
                            imageView.setImageResource(R.mipmap.common_hot);
                            return;
                        }
                    }
                    if (isSetNew(dateTime)) {
                        params.width = ScreenUtils.dip2px(CONSTAINVALUE);
                        imageView.setLayoutParams(params);
                        imageView.setImageResource(R.mipmap.common_new);
                    } else {
                        imageView.setImageResource(0);
                    }
                } else {
                    if (isSetNew(dateTime)) {
                        params.width = ScreenUtils.dip2px(CONSTAINVALUE);
                        imageView.setLayoutParams(params);
                        imageView.setImageResource(R.mipmap.common_new);
                    } else {
                        imageView.setImageResource(0);
                    }
                }
            }
        }
    }

    /**
     * True when the date is at most cfg_top_publish_time days old: threshold "7" with 3.5 days
     * gives true and 10 days gives false. A missing config, blank date, unparsable date (reported
     * as -1) or non-numeric threshold gives false.
     */
    private boolean isSetNew(String dateTime) {
        if (ConfigCenterWrapper.getInstance().get("cfg_top_publish_time") == null) {
            return false;
        }
        if (StringUtils.isBlank(dateTime)) {
            return false;
        }
        double day = TimeFormatUtil.getDaysSinceDate(dateTime);
        if (day == -1) {
            return false;
        }
        try {
            String newDay = (String)ConfigCenterWrapper.getInstance().get("cfg_top_publish_time");
            if (day <= Double.parseDouble(newDay)) {
                return true;
            }
        } catch (NumberFormatException e) {
            Logger.e(TAG, " publish is not a double");
        }
        return false;
    }

    /**
     * Sends a stat event (id, user type, source, type text, name) and an analytics event (action
     * id, label name) for each detail navigation; a null vod sends neither.
     */
    private void videoDetailBuyPoints(String vodFrom, Vod vod) {
        if (vod == null) {
            return;
        }
        if (videoDetailsEvent == null) {
            videoDetailsEvent = new VideoDetailsEvent();
        }
        videoDetailsEvent.setTableName(vod.getId());
        videoDetailsEvent.setUserType(BuypointUtil.getUserType());
        videoDetailsEvent.setSource(vodFrom);
        videoDetailsEvent.setVideotype(ColumnHelpUtils.getVodTypeString(vod));
        videoDetailsEvent.setContentName(vod.getName());
        StatManager.getInstance().sendEvent(videoDetailsEvent);

        if (analyticsVideoDetailsEvent == null) {
            analyticsVideoDetailsEvent = new AnalyticsVideoDetailsEvent();

        }
        analyticsVideoDetailsEvent.setAction(vod.getId());
        analyticsVideoDetailsEvent.setLabel(vod.getName());
        AnalyticsManager.getInstance().sendEvent(analyticsVideoDetailsEvent);

    }

    /**
     * Topic counterpart of videoDetailBuyPoints, sending only the stat event through the reused
     * object.
     */
    private void topicsDetailBuyPoints(String vodFrom, String tableName,
            String contentName) {
        if (topicsDetailsEvent == null) {
            topicsDetailsEvent = new TopicsDetailsEvent();
        }
        topicsDetailsEvent.setTableName(tableName);
        topicsDetailsEvent.setUserType(BuypointUtil.getUserType());
        topicsDetailsEvent.setSource(vodFrom);
        topicsDetailsEvent.setTopicsName(contentName);
        StatManager.getInstance().sendEvent(topicsDetailsEvent);

    }

    /**
     * The sitcom number -1 is a plain marker with no episode position; a null sitcom gives null.
     */
    public final Vod sitcomToVod(Sitcom sitcom) {
        if (sitcom == null) {
            return null;
        }
        Vod vod = new Vod();
        vod.setId(sitcom.getVodid());
        vod.setVodType(sitcom.getSitcomVodtype());
        vod.setName(sitcom.getName());
        vod.setSitcomNumber(-1);
        return vod;
    }

    /**
     * Finds the first task in getAllTasks(false) whose contentId matches, so contentId must be
     * non-null; no match sends nothing. taskType "1" reports as series with the parent id and a
     * name like "Show-3", "1002" as playlet, and anything else as movie. Both the stat and
     * analytics events are sent.
     */
    public final void sendCacheEvent(String contentId, int errCode) {
        DownloadTaskManager downloadManager = DownloadTaskManager.getInstance();

        DownloadTask mTask = null;
        List<DownloadTask> tasks = downloadManager.getAllTasks(false);
        for (DownloadTask task : tasks) {
            if (contentId.equals(task.contentId)) {
                mTask = task;
                break;
            }
        }
        if (mTask == null) {
            Logger.d(TAG, "sendCacheEvent: mTask is null return");
            return;
        }
        CacheVideoEvent event = new CacheVideoEvent();
        event.setUserType(BuypointUtil.getUserType());
        event.setTableName(mTask.vodid);
        String type = mTask.taskType;
        AnalyticsCacheVideoEvent cacheVideoEvent = new AnalyticsCacheVideoEvent();
        cacheVideoEvent.setAction(mTask.vodid);
        cacheVideoEvent.setLabel(mTask.name);
        if ("1".equals(type)) {
            event.setMovieType("series");
            event.setMovieName(mTask.fatherVodname + "-"
                    + mTask.taskSitcom);
            event.setId(mTask.fatherVodid);
            cacheVideoEvent.setAction(mTask.fatherVodid);
            cacheVideoEvent.setLabel(mTask.fatherVodname + "-"
                    + mTask.taskSitcom);
        } else if ("1002".equals(type)) {
            event.setMovieName(mTask.name);
            event.setMovieType("playlet");
        } else {
            event.setMovieName(mTask.name);
            event.setMovieType("movie");
        }
        event.setBitrate("" + mTask.definition);
        event.setErrorCodes(String.valueOf(errCode));
        StatManager.getInstance().sendEvent(event);

    AnalyticsManager.getInstance().sendEvent(cacheVideoEvent);
  }

    /**
     * For a parent of vodType 2 with a positive episode number, the title is parent name, season
     * label and padded number (3 gives "03"); otherwise the video's own name. A null video or name
     * leaves the text unchanged.
     */
    public final void setHistoryVodName(Context context, Vod video, Vod fatherVod, TextView titleTv) {
        if (video == null || video.getName() == null) {
            return;
        }
        if (fatherVod != null && fatherVod.getVodType() == 2) {
            int sitcomNumber = getSitcomNumber(video, fatherVod);
            Logger.d(TAG, "father name = " + fatherVod.getName() + ", vodNum = " + sitcomNumber);
            if (sitcomNumber > 0) {
                titleTv.setText(fatherVod.getName() + " " + context.getResources().getString(R.string.m_season_history) + getEpisodeBySeason(sitcomNumber));
                return;
            }
        }
        titleTv.setText(video.getName());
    }

    /**
     * Returns the sitcom number of the entry in the video's fatherVodList whose vodid equals the
     * parent id, or -1 when the list is empty or has no match.
     */
    private int getSitcomNumber(Vod video, Vod fatherVod) {
        List<Sitcom> fatherVodList = video.getFatherVodList();
        if (fatherVodList == null || fatherVodList.size() <= 0) {
            return -1;
        }
        String fatherVodId = fatherVod.getId();
        for (Sitcom sc : fatherVodList) {
            if (sc.getVodid().equals(fatherVodId)) {
                return sc.getSitcomnum();
            }
        }
        return -1;
    }

    /**
     * Returns -1 for null or non-numeric input, which cannot be told apart from a real "-1".
     */
    public static int stringToInt(String s) {
        int t = -1;
        try {
            t = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * True only when parseInt accepts the whole text: " 5", "5.0" and null all give false.
     */
    public static boolean isInteger(String str) {
        boolean isInt = false;
        try {
            Integer.parseInt(str);
            isInt = true;
        } catch (NumberFormatException e) {
            //ignored
        }
        return isInt;
    }

    /**
     * 将对象VOD中的数据转换成 PlayerInfo
     *
     * @return PlayerInfo
     */
    public static PlayerInfo getPlayerInfoFromVod(Vod vod) {
        // Null vod gives null. An empty id becomes "" as the contentId. Each media file becomes a
        // MediaInfo with id, format as text and codec, and no media files give an empty list
        // instead of none.
        if (vod == null) {
            Logger.d(TAG, "input vod is null, return null.");
            return null;
        }
        PlayerInfo playerInfo = PlayerInfo.create(PlayerType.VOD);
        String vodId = vod.getId();
        if (!TextUtils.isEmpty(vodId)) {
            playerInfo.setContentId(vodId);
        } else {
            Logger.d(TAG, "vod.getId() is null, " +
                    "playerInfo's contentId is empty!");
            playerInfo.setContentId("");
        }

        List<VodMediaFile> vodMediaFiles = vod.getMediaFiles();
        if (vodMediaFiles != null && !vodMediaFiles.isEmpty()) {
            List<MediaInfo> mediaInfoList = new ArrayList<MediaInfo>();
            for (VodMediaFile vodMediaFile : vodMediaFiles) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaId(vodMediaFile.getId());
                mediaInfo.setFileFormat(String.valueOf(vodMediaFile
                        .getFileFormat()));
                mediaInfo.setVideoCodec(vodMediaFile.getVideoCodec());
                mediaInfoList.add(mediaInfo);
            }
            playerInfo.setMediaInfoList(mediaInfoList);
        } else {
            Logger.d(TAG, "vod.getMediaFiles() is null, " +
                    "playerInfo's mediaInfoList is empty!");
            playerInfo.setMediaInfoList(new ArrayList<MediaInfo>());
        }
        return playerInfo;
    }

    /**
     * cast must be non-null. Each non-null text view shows its label followed by the value, or is
     * hidden when that value is null.
     */
    public final void setSearchAdapterCast(Cast cast, TextView diretorTB, TextView actorTB) {
        if (diretorTB != null) {
            if (cast.getDirector() != null) {
                diretorTB.setVisibility(View.VISIBLE);
                diretorTB.setText(App.getContext().getResources().getString(
                        R.string.m_his_director)
                        + " " + cast.getDirector());
            } else {
                diretorTB.setVisibility(View.GONE);
            }
        }
        if (actorTB != null) {
            if (cast.getActor() != null) {
                actorTB.setVisibility(View.VISIBLE);
                actorTB.setText(App.getContext().getResources()
                        .getString(R.string.m_his_actor)
                        + " " + cast.getActor());
            } else {
                actorTB.setVisibility(View.GONE);
            }
        }
    }
}
