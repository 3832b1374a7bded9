/*
 * UI-thread task run after a successful favorite removal. It unselects the detail activity's
 * favorite button so the button shows not favorited.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

/**
 * <收藏移除子任务>
 * 
 */
final class FavoriteRemovedRunnable implements Runnable
{
    /**
     * 回调
     */
    final FavoriteRemoveCallback callback;
    /**
     * @param callback
     */
    FavoriteRemovedRunnable(final FavoriteRemoveCallback callback)
    {
        this.callback = callback;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void run()
    {
        // 已取消收藏
        callback.activity.favoriteButton.setSelected(false);
    }
}
