/*
 * UI-thread task run after a successful favorite add. It selects the detail activity's favorite
 * button through the callback's activity, so the button shows favorited.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

/**
 * <已添加到收藏子任务>
 * 
 */
final class FavoriteAddedRunnable implements Runnable
{
    /** 回调 */
    final FavoriteAddCallback callback;
    /**
     * @param callback
     */
    FavoriteAddedRunnable(final FavoriteAddCallback callback)
    {
        this.callback = callback;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void run()
    {
        // 已收藏
        callback.activity.favoriteButton.setSelected(true);
    }
}
