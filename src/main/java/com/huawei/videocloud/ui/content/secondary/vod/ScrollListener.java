/*
 * Scroll callbacks for the detail activity's custom scroll view. Only the stop event acts, turning
 * auto-scroll off, and the other callbacks are empty. It pairs with the scroll touch listener,
 * which turns auto-scroll back on at each touch.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.widget.ScrollView;

import com.huawei.videocloud.ui.content.secondary.vod.view.MyScrollview;

/**
 * <滚动监听器>
 * 
 */
final class ScrollListener implements MyScrollview.OnScrollListener
{
    /** Activity */
    final PhoneVodDetailActivity activity;
    
    /**
     * @param activity
     */
    ScrollListener(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onScrolling(final ScrollView scrollView, final int x, final int y, final int oldx, final int oldy)
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onScorllStart(final ScrollView view)
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onScorllStop(final ScrollView view)
    {
        // 滚动结束 
        activity.scrollView.autoScrollAbled(false);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onScorllEnd(final ScrollView view)
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewChanged(final ScrollView view)
    {
    }
}
