/*
 * UI-thread task run after a failed favorite add. It unselects the detail activity's favorite
 * button through the callback's activity, so the button shows not favorited.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

/**
 * <收藏失败子任务>
 * 
 */
final class FavoriteAddFailedRunnable implements Runnable
{
    /** 回调 */
    final FavoriteAddCallback callback;
    /**
     * @param callback
     */
    FavoriteAddFailedRunnable(final FavoriteAddCallback callback)
    {
        this.callback = callback;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void run()
    {
        // 未收藏
        callback.activity.favoriteButton.setSelected(false);
    }
}
