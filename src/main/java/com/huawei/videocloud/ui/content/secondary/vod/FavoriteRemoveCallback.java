/*
 * Receives the result of a favorite-remove request. On success it unselects the button on the UI
 * thread, posts delete_favorite on the common event bus, shows a toast, clears the VOD's favorited
 * flag and refreshes the screen. On failure it shows a toast and reselects the button, because the
 * VOD is still a favorite.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;

import java.util.Map;

/**
 * <移除收藏回调>
 * 
 */
final class FavoriteRemoveCallback implements IManagerFavoriteCallback
{
    /** Activity */
    final PhoneVodDetailActivity activity;
    
    /** VOD */
    final Vod                    vod;
    
    /**
     * @param activity
     * @param vod
     */
    FavoriteRemoveCallback(final PhoneVodDetailActivity activity, final Vod vod)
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
            activity.runOnUiThread(new FavoriteRemovedRunnable(this));
            // 通知我的收藏列表已经成功删除一条收藏
            EventMessage emotionsReloadMsg = new EventMessage("delete_favorite");
            EventBusFactory.getInstance().getCommon().getPublisher().post(emotionsReloadMsg);
            // 提示取消收藏成功
            ToastUtils.showLongToast(R.string.m_remove_favorite_succ);
            // 取消收藏成功更新界面显示
            vod.setFavorited(false);
            PhoneVodDetailActivity.updateFavoriteState(activity, vod, false);
            PhoneVodDetailActivity.onFavoriteOperationDone(activity);
        }
        else
        {
            // 提示取消收藏失败
            ToastUtils.showLongToast(R.string.m_remove_favorite_fail);
            activity.runOnUiThread(new FavoriteRemoveFailedRunnable(this));
            // onFavoriteOperationDone is reached on both paths, so the activity learns the request
            // ended whether removal worked or not.
            PhoneVodDetailActivity.onFavoriteOperationDone(activity);
        }
    }
}
