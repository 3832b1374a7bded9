/*
 * Lets a list item slide its content sideways with an animation. slideBy starts a Scroller run and
 * invalidates the view; each redraw then calls computeScroll, which moves the content to the
 * Scroller's current point and asks for another frame until the run ends. isScrollToLeft is only
 * stored here for callers to set and read.
 */
package com.huawei.videocloud.ui.mine.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.elrotec.framework.plugable.Logger;

/**
 * <p>MyHistoryItemLinearLayout实现的功能的是每个listitem的左滑效果</p>
 */

public class MyHistoryItemLinearLayout extends LinearLayout {
    // 滚动器
    private Scroller scroller;
    public boolean isScrollToLeft =false;

    public MyHistoryItemLinearLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public MyHistoryItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public MyHistoryItemLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    // 初始化滚动器
    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns false once the run has finished, which ends the redraw loop.
        if (scroller.computeScrollOffset()) {
            // computeScrollOffset返回值为true，标识滚动还没有结束。getCurrX/getCurrY就是当前坐标，然后scrollTo到这个位置。
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 继续刷新
            postInvalidate();
        }
    }
    public final void slideBy(int dx) {
        Logger.d("MyHistoryItemLinearLayout", "action====dx=" + dx);
        // The run always starts at x 0, so dx is the final offset rather than a step: slideBy(200)
        // ends with scrollX 200, the content moved 200 px left.
        scroller.startScroll(0, scroller.getFinalY(), dx, 0);
        invalidate();
    }

    public void setIsScrollToLeft(boolean flag)
    {
        isScrollToLeft =flag;

    }
}
