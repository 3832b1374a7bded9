/*
 * Receives the result of a favorite-add request for a VOD on the detail screen. On success it logs
 * a Favourite analytics event with title, category, elapsed time, episode number, language and
 * bitrate. It then selects the button, marks the VOD favorited, refreshes the screen, posts
 * add_favorite on the common event bus and shows a success toast. On failure it unselects the
 * button and shows a failure toast.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;

import java.util.Map;

/**
 * <添加到收藏回调>
 * 
 */
final class FavoriteAddCallback implements IManagerFavoriteCallback
{
    /** Activity */
    final PhoneVodDetailActivity activity;
    
    /** VOD */
    final Vod                    vod;
    
    /**
     * @param activity
     * @param vod
     */
    FavoriteAddCallback(final PhoneVodDetailActivity activity, final Vod vod)
    {
        this.activity = activity;
        this.vod = vod;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onManagerResult(final boolean result, final Map<String, String> retMap)
    {
        if (result)
        {
            // Only vod types 1 and 0 log an event; any other type skips logging but still updates
            // the button, flag, bus and toast.
            if (this.vod.getVodType() == 1)
            {
                FacebookLoggerEvent facebookLoggerEvent = new FacebookLoggerEvent();
                facebookLoggerEvent.setEventName("Favourite");
                facebookLoggerEvent.setVideoTitle(this.vod.getName());
                facebookLoggerEvent.setCategoryName(activity.categoryName);
                facebookLoggerEvent.setDuration(activity.elapseTime);
                // The logged episode number is episodeIndex plus one, so an index of 0 is reported
                // as 1.
                facebookLoggerEvent.setEpisodesNumber(activity.episodeIndex + 1);
                facebookLoggerEvent.setLanguage(activity.languageName);
                facebookLoggerEvent.setVideoQuality(activity.currentBitrateName());
                FacebookLoggerManager.getManager().sendEvent(facebookLoggerEvent);
            }
            else if (this.vod.getVodType() == 0)
            {
                FacebookLoggerEvent facebookLoggerEvent = new FacebookLoggerEvent();
                facebookLoggerEvent.setEventName("Favourite");
                facebookLoggerEvent.setVideoTitle(this.vod.getName());
                facebookLoggerEvent.setCategoryName(activity.categoryName);
                facebookLoggerEvent.setDuration(activity.elapseTime);
                // Type 0 always reports episode number 1, whatever episodeIndex holds.
                facebookLoggerEvent.setEpisodesNumber(1);
                facebookLoggerEvent.setLanguage(activity.languageName);
                facebookLoggerEvent.setVideoQuality(activity.currentBitrateName());
                FacebookLoggerManager.getManager().sendEvent(facebookLoggerEvent);
            }
            // runOnUiThread runs the button change at once when already on the UI thread, and
            // otherwise queues it for that thread.
            activity.runOnUiThread(new FavoriteAddedRunnable(this));
            // 收藏成功更新界面显示
            vod.setFavorited(true);
            PhoneVodDetailActivity.updateFavoriteState(activity, vod, true);
            // 通知我的收藏列表添加新收藏
            EventMessage emotionsReloadMsg = new EventMessage("add_favorite");
            EventBusFactory.getInstance().getCommon().getPublisher().post(emotionsReloadMsg);
            // 提示收藏成功
            ToastUtils.showLongToast(R.string.m_add_favorite_succ);
            // onFavoriteOperationDone is called on both the success and failure paths, so the
            // activity is told the request ended either way.
            PhoneVodDetailActivity.onFavoriteOperationDone(activity);
        }
        else
        {
            activity.runOnUiThread(new FavoriteAddFailedRunnable(this));
            // 提示收藏失败
            ToastUtils.showLongToast(R.string.m_add_favorite_fail);
            PhoneVodDetailActivity.onFavoriteOperationDone(activity);
        }
    }
}
