/*
 * One flag gates both touch entry points before ViewPager sees the event; it starts true, so the
 * pager swipes normally until setScanScroll(false) is called.
 */
package com.huawei.videocloud.ui.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; the pages can then only be changed through
 * setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Scroll parameters handed on by BrowseFragment.setScrollParams.
     */
    public float common;
    public float pixel;
    public float xpixel;
    public float ypixel;

    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the flag false this returns false without calling the superclass, so ViewPager
        // never starts a drag and child views keep the whole gesture.
        return isCanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isCanScroll && super.onTouchEvent(event);
    }
}
