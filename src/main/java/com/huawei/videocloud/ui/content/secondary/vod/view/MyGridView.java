/*
 * Measures itself with an unbounded height, so it reports the height of all its rows instead of
 * scrolling inside a fixed box. It also flags while measuring is under way, so that other code can
 * tell measuring from real layout.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows, for use inside a scrolling parent.
 */
public class MyGridView extends GridView {
    /** True while onMeasure runs, so adapters can skip binding for measuring passes. */
    private boolean onMeasure;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag is true only for the span of the super call below, and false again once it
        // returns.
        onMeasure = true;
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode. With AT_MOST, GridView sums the height of every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        onMeasure = false;
    }

    public boolean isOnMeasure() {
        return onMeasure;
    }
}
