/*
 * Touch listener that turns on the detail activity's auto-scroll for every touch event, whatever
 * its action.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.view.MotionEvent;
import android.view.View;

/**
 * <滚动触屏监听器>
 * 
 */
final class ScrollTouchListener implements View.OnTouchListener
{
    /** Activity */
    final PhoneVodDetailActivity activity;
    
    /**
     * @param activity
     */
    ScrollTouchListener(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event)
    {
        activity.scrollView.autoScrollAbled(true);
        // Returning false leaves the event unconsumed, so the scroll view still handles the touch
        // itself.
        return false;
    }
}
