/*
 * UI-thread task run after a failed favorite removal. It sets the favorite button back to selected
 * so it matches the VOD's unchanged favorited state.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

/**
 * <收藏移除失败子任务>
 * 
 */
final class FavoriteRemoveFailedRunnable implements Runnable
{
    /** 回调 */
    final FavoriteRemoveCallback callback;
    /**
     * @param callback
     */
    FavoriteRemoveFailedRunnable(final FavoriteRemoveCallback callback)
    {
        this.callback = callback;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void run()
    {
        // 收藏状态
        callback.activity.favoriteButton.setSelected(true);
    }
}
