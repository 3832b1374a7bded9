/*
 * Extends ScrollView with touch and scroll callbacks. dispatchTouchEvent reports touch-down and
 * touch-up/cancel to an optional listener before normal dispatch, and onScrollChanged reports
 * every offset change. When a finger lifts after scrolling, onTouchEvent starts a Timer that
 * samples getScrollY every 150 ms. Once two consecutive samples match, the task posts to
 * mHandlerCallBack, which calls onScorllStop, and the task then cancels its own timer.
 * onInterceptTouchEvent leaves mostly horizontal drags to child views.
 */
package com.huawei.videocloud.framework.widget.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滑动监听的ScrollView, 使用方法与普通的ScrollView完全相同 <br>
 * 在原有的ScrollView基础上 <br>
 * 提供了按下屏幕及松手的事件，方便在外部自定义事件处理逻辑；<br>
 * <p>
 * 调用时需要自行设置 setOnScrollListener() 以便设置滑动状态的监听器
 * 
 */
public class MyScrollView extends ScrollView {

    /**
     * Tolerance for treating two scroll offsets as equal; getScrollY is an int and lastY only ever
     * holds whole values, so any difference below this means exactly equal.
     */
    private static final float IGNORE_NUMBER = 0.0000001f;

    /** 检测滑动是否停止的毫秒间隔 */
    private static final long CHECK_STOP_DELAY_TIME = 150;

    /**
     * Polling timer started by createTimer and null when no stop check is pending; createTimer
     * cancels the previous timer first, so at most one runs.
     */
    private Timer mTimer;

    /**
     * Absolute travel on each axis since the last ACTION_DOWN, plus the previous pointer position;
     * used only by onInterceptTouchEvent.
     */
    private float xDistance, yDistance, xLast, yLast;

    /**
     * Scroll offset seen at the previous timer tick; reset to -1 after a stop is reported, so the
     * first tick of the next check cannot match a real offset of 0 or more.
     */
    private float lastY = 0;

    /**
     * Action code of the most recent event seen by onTouchEvent.
     */
    private int lastMotionEvent = 789;

    private OnScrollListener mOnScrollListener;

    /** 是否在滑动中 */
    private boolean isScrolling;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view, so the
     * stop callback triggered from the Timer thread runs there; the message contents are ignored.
     */
    private Handler mHandlerCallBack = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScorllStop(MyScrollView.this);
            }
        }
    };

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reported before super.dispatchTouchEvent, so the listener sees every down and up/cancel
        // even when a child view ends up handling the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 按下屏幕事件
            if (touchActionEventListener != null) {
                touchActionEventListener.onActionDown(ev);
            }
        }else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) { // 手指离开屏幕事件
            if (touchActionEventListener != null) {
                touchActionEventListener.onActionUp(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset per-gesture travel so distances from an earlier gesture don't decide this
                // one.
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Mostly horizontal so far, so the gesture is not intercepted. Example: moves of
                // (5,2) then (4,1) total x 9 against y 3, so false is returned; equal totals fall
                // through to ScrollView's own decision.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastMotionEvent = ev.getAction();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) { // 滑动
            isScrolling = true;
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) { // 手离开屏幕
            // Poll only after movement, so onScorllStop fires once the offset settles, including
            // after a fling.
            if (isScrolling) {
                createTimer();
            }
            else if (lastMotionEvent == MotionEvent.ACTION_UP){
                createTimer();
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // isScrolling is set here only when a listener is present; any offset change, including a
        // fling or programmatic scroll, counts.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolling(this, l, t, oldl, oldt);
            isScrolling = true;
        }
    }

    /** 创建定时器 */
    private void createTimer() {
        // Cancel any running check so repeated lifts don't leave several timers each reporting a
        // stop.
        this.cancelTimer();

        mTimer = new Timer();
        mTimer.schedule( new TimerTask() {

            @Override
            public void run() {
                int scrollY = MyScrollView.this.getScrollY();

                // Example: ticks reading 300, 420, 420 store 300, then 420, and report a stop on
                // the third tick, about 450 ms after the lift.
                if (Math.abs(scrollY - lastY) < IGNORE_NUMBER) {
                    lastY = -1;

                    mHandlerCallBack.sendEmptyMessage(0); // 执行到这里滚动已经停止
                    isScrolling = false;
                    // Cancelling from inside the task ends this timer after the current run;
                    // mTimer is cleared so the next createTimer starts fresh.
                    cancelTimer();
                }
                else {
                    lastY = scrollY;
                }
            }
        }, CHECK_STOP_DELAY_TIME, CHECK_STOP_DELAY_TIME);
    }

    /** 取消定时器 */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /** 获取该MyScrollView的OnScrollListener */
    public OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    /** 设置该MyScrollView的OnScrollListener */
    public void setOnScrollListener(OnScrollListener onScorllListener) {
        mOnScrollListener = onScorllListener;
    }
    /** 上下滑动监听类 主要依赖是否停止滑动，在调用MyScrollView这个控件的地方需要 setOnScrollListener() */
    public interface OnScrollListener {
        /**
         * 滑动中<br>
         * x/vscrollview.getScrollX() = horizontal scroll <br>
         * x/vscrollview.getScrollY() = vertical scroll <br>
         */
        void onScrolling(ScrollView vscrollview, int x, int y, int oldx, int oldy);

        /** 停止滑动 */
        void onScorllStop(ScrollView view);
    }

    /**
     * Optional; dispatchTouchEvent checks for null, so touch callbacks are skipped while it is
     * unset.
     */
    private OnTouchActionEventListener touchActionEventListener;
    public void setOnTouchActionEventListener(OnTouchActionEventListener touchActionEventListener){
        this.touchActionEventListener = touchActionEventListener;
    }

    /** 触摸屏幕事件监听器 */
    public interface OnTouchActionEventListener{
        void onActionDown(MotionEvent ev);
        void onActionUp(MotionEvent ev);
    }
}
