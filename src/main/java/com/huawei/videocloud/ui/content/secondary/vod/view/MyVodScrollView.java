package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.util.handler.HandlerUtil;

/**
 * A ScrollView that exposes pull edges through Pullable and reports a scroll stop after finger-up
 * once the position settles.
 */
public class MyVodScrollView extends ScrollView implements Pullable {

    /**
     * The time delay to handle if the scroll state has changed.
     */
    private static final long CHECKSTOPDELAYTIME = 100L;

    /**
     *  The mark of whether the view is in scrolling state.
     */
    private boolean isScrolling;

    /**
     * The listener to interact the state when the scroll state has changed.
     */
    private OnScrollListener mOnScrollListener;

    /**
     * The y on the last down or move event.
     */
    private float yLast;

    /**
     * The x on the last down or move event.
     */
    private float xLast;

    /**
     * The accumulated distance of the x since the down event.
     */
    private float xDistance;

    /**
     * The accumulated distance of the y since the down event.
     */
    private float yDistance;

    /**
     * The recode of the scrollY in the last stop check.
     */
    private float lastY = 0;

    /**
     * The recode of the action of the last touch event.
     */
    private int lastMotionEvent = 789;

    /**
     * The handler to update the scroll state.
     */
    private  Handler handler = new Handler();

    /**
     * The runnable to check the scroll state.
     */
    private  Runnable runnable = new Runnable() {

        @Override
        public void run() {
            final float scrollY = getScrollY();
            // The position is polled every 100 ms on the handler. A stop is reported when two
            // samples match, otherwise polling continues.
            if (MathUtils.isEqual(scrollY, lastY)) {
                // Setting lastY to -1 guarantees at least one more sample before the next stop
                // report.
                lastY = -1;

                HandlerUtil.handleMessage(mHandlerCallBack);
                isScrolling = false;
                cancelTimer();
            } else {
                lastY = scrollY;
                handler.postDelayed(this, CHECKSTOPDELAYTIME);
            }
        }
    };

    /**
     * The handler callback to update the scroll state.
     */
    private HandlerUtil.HandlerCallBack mHandlerCallBack = new HandlerUtil.HandlerCallBack() {

        @Override
        public void handleMessage(Object[] params) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScorllStop(MyVodScrollView.this);
            }
        }
    };

    public MyVodScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyVodScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVodScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean canPullDown() {
        // A pull down is possible only when the view is scrolled to the very top.
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {

        // A pull up is possible once scrollY reaches the child's height minus the viewport height.
        // For example, a child of 2000 in a viewport of 800 can pull up from scrollY 1200. This
        // needs exactly one child.
        return getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());// 等于说明可以上拉
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Any requested mode is ignored, so over-scroll always stays disabled.
        super.setOverScrollMode(OVER_SCROLL_NEVER);// 关闭弹簧效果
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float curX;
        float curY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are reset on DOWN, so each gesture is judged on its own.
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                curX = ev.getX();
                curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // When the total horizontal travel exceeds the total vertical travel so far, the
                // gesture is left to horizontal children.
                if (xDistance > yDistance) {
                    return false;// 左右滑动一列表
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The touch events will pass here triggered,
     * in any case, handle updating the scroll state related.
     *
     * @param ev the motion event  triggered
     * @return whether the event is handled
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        // The action is recorded before the checks below.
        lastMotionEvent = ev.getAction();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isScrolling = true;

        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // A stop check is also started on UP when no scroll was seen, so the listener still
            // gets a stop report.
            if (isScrolling) {
                createTimer();
            } else if (lastMotionEvent == MotionEvent.ACTION_UP) {
                createTimer();

            }

        }

        return super.onTouchEvent(ev);
    }

    /**
     * When the scroll state changes, trigger related callbacks and perform processing.
     *
     * @param l the new x position
     * @param t the new y position
     * @param oldl the original x position
     * @param oldt the original y position
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);


        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolling(this, l, t, oldl, oldt);
            isScrolling = true;
        }
    }

    /**
     * Create a timer to perform a check operation.
     */
    private void createTimer() {
        // Any pending check is removed first, so only one polling chain runs at a time.
        cancelTimer();
        handler.postDelayed(runnable, CHECKSTOPDELAYTIME);

    }

    /**
     * Cancel the timer.
     */
    private void cancelTimer() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Get the callback object.
     *
     * @return the callback object
     */
    public OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    /**
     * Set the callback object.
     *
     * @param onScrollListener the callback object that this scroll view should be interated
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        public void onScorllStop(ScrollView scrollView);

        public void onScrolling(ScrollView scrollview, int left, int top, int oldletf, int oldTop);

    }
}
