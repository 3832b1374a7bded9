/*
 * Extends the support pager for the banner. A page-change listener added at construction watches
 * the scroll state and, whenever scrolling comes to rest, calls the one OnPageSettledListener kept
 * in settledListener. setmScroller swaps the superclass's private scroller by reflection, so page
 * moves run at that scroller's speed. refreshAdapter sets the adapter again and jumps to a page
 * without animation.
 */
package com.huawei.videocloud.ui.content.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.Scroller;

import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.Field;

/**
 * The support ViewPager with what the banner needs on top: a listener told when a page has
 * settled, a replaceable scroller for the paging speed, and a way to re-show an adapter at a page.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    /**
     * Null until set; the idle callback checks for null, so a page that settles with no listener
     * set does nothing.
     */
    private OnPageSettledListener settledListener;

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // This fires on every return to idle, including a drag that springs back to the
                // same page.
                if (state == SCROLL_STATE_IDLE && settledListener != null) {
                    settledListener.onPageSettled();
                }
            }
        });
    }

    /**
     * Replaces the listener told when a page has settled; only the last one set is told.
     */
    public void setOnPageChangeListener(OnPageSettledListener listener) {
        settledListener = listener;
    }

    /**
     * Pages are scrolled by the given scroller from now on.
     */
    public void setmScroller(Scroller scroller) {
        try {
            // The field is looked up on the support class, where it is declared, not on this
            // subclass; on failure the error is only logged and the old scroller stays.
            Field field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            Logger.e("ViewPager", "setmScroller failed: " + e);
        }
    }

    public void setCurrentItemAnimated(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Sets the adapter again, so every page is rebuilt, and shows the given page.
     */
    public void refreshAdapter(PagerAdapter adapter, int item) {
        setAdapter(adapter);
        setCurrentItem(item, false);
    }

    public interface OnPageSettledListener {
        void onPageSettled();
    }
}
