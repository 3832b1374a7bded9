/*
 * Pager that shows posters, advances them on a timer, and turns taps into left, right or center
 * events. A java.util.Timer task posts a message to autoHandler, whose handler sets inAutoScroll
 * and advances one page, so AdaptiveScroller uses the auto duration. A touch down cancels auto
 * play, and up or cancel restarts it when autoEnabled. Detaching stops the timer and remembers
 * whether to restart it on reattach. onLayout installs the page-settled callback on every layout
 * pass and the custom scroller once.
 */
package com.huawei.videocloud.ui.content.view.banner.browse;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.view.banner.ViewPager;
import com.huawei.videocloud.util.ViewUtil;
import com.huawei.videocloud.util.handler.ViewHandler;

import java.util.Timer;
import java.util.TimerTask;

public class PosterView extends ViewPager {
    private Timer autoTimer;

    private TimerTask autoTask;
    /**
     * Receives tap and page-settle events; while it is null, taps are not classified and settles
     * are not reported.
     */
    PosterViewListener onItemClickListener;
    // auto play period in milliseconds
    private int autoTime = 4000;
    // scrolling Duration in milliseconds
    private int autoScrollDuration = 200;
    private int manualScrollDuration = 200;
    /**
     * Set from outside this class (AdsBanner.initPosters sets it); touch handling restarts auto
     * play only when it is true.
     */
    boolean autoEnabled = false;
    /**
     * Gates both automatic and tap-driven page changes made through advanceIfVisible and the left
     * tap.
     */
    boolean interactive = true;
    private boolean firstLayout = true;
    private boolean scrollEnabled = true;
    private boolean inAutoScroll = false;
    /**
     * Records at detach time whether auto play was running, so onAttachedToWindow can resume it.
     */
    private boolean resumeAutoPlayOnAttach = false;
    /**
     * Sliding Animation processing Handler
     */
    ViewHandler autoHandler = new ViewHandler() {
        @Override
        public final void handleMessage(Message msg) {
            // Marks the scroll as automatic so the auto scroll duration is used
            inAutoScroll = true;
            advanceIfVisible();
            // Cleared right after the advance so that scrolls started by the user use
            // manualScrollDuration.
            inAutoScroll = false;
        }
    };
    private TouchPoint tp;

    /**
     * move to the next page if shown
     */
    public final void advanceIfVisible() {
        int[] ai = new int[2];
        getLocationOnScreen(ai);
        int i = ai[0];
        int j = ai[1];
        int k = i + getWidth();
        int l = j + getHeight();
        int i1 = ViewUtil.getInstance().getWidth();
        int j1 = ViewUtil.getInstance().getHeight();
        // Advances only if the view's screen rectangle overlaps the screen size reported by
        // ViewUtil. For example, a top edge at y = 2000 on a 1920 px tall screen means no advance.
        if (interactive && j < j1 && l > 0 && i < i1 && k > 0) {
            setCurrentItemAnimated(getCurrentItem() + 1);
        }
    }

    public PosterView(Context context) {
        super(context);
    }

    public PosterView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    protected void onLayout(final boolean show, final int left, final int top, final int right, final int bottom) {
        super.onLayout(show, left, top, right, bottom);
        // Keeps two pages on each side of the current one alive.
        int pageLimit = 2;
        setOffscreenPageLimit(pageLimit);
        // The settle listener reports getCurrentItem at the moment the page settles.
        setOnPageChangeListener(new OnPageSettledListener() {
            @Override
            public final void onPageSettled() {
                if (onItemClickListener != null) {
                    int current = getCurrentItem();
                    onItemClickListener.onPageSettled(current);
                }
            }
        });
        // The scroller is swapped only on the first layout, so the pager's scroller is replaced
        // once.
        if (firstLayout) {
            AdaptiveScroller adaptiveScroller = new AdaptiveScroller(getContext(), new LinearInterpolator());
            setmScroller(adaptiveScroller);
            firstLayout = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoEnabled)
                    cancelAutoPlay();
                // A fresh TouchPoint per gesture; UP uses it only if a DOWN was seen.
                tp = new TouchPoint();
                tp.downX = motionevent.getX();
                tp.downY = motionevent.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (autoEnabled) {
                    startAutoPlay();
                }
                if (tp != null && onItemClickListener != null) {
                    tp.upX = motionevent.getX();
                    tp.upY = motionevent.getY();
                    float w = 10f, h = 10f;
                    // Treat a small finger movement as a tap
                    if (Math.abs(tp.upX - tp.downX) < w && Math.abs(tp.upY - tp.downY) < h) {
                        int pos = getCurrentItem();
                        // The page is found by a tag equal to its position; if no view carries
                        // that tag, the tap is ignored.
                        View v = this.findViewWithTag(pos);
                        if (null != v) {
                            View iview = v.findViewById(R.id.image);
                            int[] loc = new int[2];
                            iview.getLocationOnScreen(loc);
                            TouchPoint tp2 = tp;
                            iview.getHeight();
                            int xl = loc[0];
                            int xr = loc[0] + iview.getWidth();
                            int tappedSide = 0;
                            // A tap left of the image's left edge means back, right of its right
                            // edge means forward, and anything in between selects the poster.
                            if (tp2.downX < xl) {
                                tappedSide = -1;
                            } else if (tp2.downX > xr) {
                                tappedSide = 1;
                            }
                            if (tappedSide < 0) {
                                onItemClickListener.onLeftTapped(this);
                            } else if (tappedSide > 0) {
                                onItemClickListener.onRightTapped(this);
                            } else {
                                onItemClickListener.onItemSelected(pos);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (autoEnabled) {
                    startAutoPlay();
                }
                break;
            default:
                break;
        }
        // With scrolling disabled, the event is consumed without paging, while the tap logic above
        // has still run.
        return scrollEnabled ? super.onTouchEvent(motionevent) : true;
    }
    @Override
    public boolean isFocused() {
        // Always reports focus, whatever the real focus state is.
        return true;
    }

    public int getAutoTime() {
        return autoTime;
    }

    private void cancelAutoPlay() {
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }

        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }

        // Also drops any tick already queued, so no late advance happens after cancelling.
        autoHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeAutoPlayOnAttach && autoEnabled) {
            startAutoPlay();
        }
        resumeAutoPlayOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Captured before cancelAutoPlay clears the timer.
        resumeAutoPlayOnAttach = autoTimer != null;
        cancelAutoPlay();
        super.onDetachedFromWindow();
    }

    public PosterViewListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Start up the slide show
     */
    final void startAutoPlay() {
        // Cancels first so at most one timer runs at a time.
        cancelAutoPlay();
        autoTimer = new Timer();
        autoTask = new AutoPlayTask();
        // With the defaults, the first tick comes after 3800 ms and then every 4000 ms.
        int delay = autoTime - autoScrollDuration;
        autoTimer.schedule(autoTask, delay, autoTime);
    }

    /**
     * Posts an auto play tick to the handler
     */
    private final class AutoPlayTask extends TimerTask {

        @Override
        public final void run() {
            // Runs on the timer thread, so it only sends a message and leaves the page change to
            // the handler.
            autoHandler.sendEmptyMessage(256);
        }

        private AutoPlayTask() {
        }
    }

    public void setOnItemClickListener(PosterViewListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Enables or disables touch scrolling
     *
     * @param scrollble usable
     */
    public void setScrollble(boolean scrollble) {
        this.scrollEnabled = scrollble;
    }

    public static final class TouchPoint {

        float downX;
        float downY;
        float upX;

        float upY;

    }

    /**
     * Scroller that uses a fixed duration for automatic and manual scrolls
     */
    public final class AdaptiveScroller extends Scroller {

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored; one of the two fixed durations is used instead.
            if (inAutoScroll) {
                super.startScroll(startX, startY, dx, dy, autoScrollDuration);
            } else {
                super.startScroll(startX, startY, dx, dy, manualScrollDuration);
            }
        }

        public AdaptiveScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }
    }


    public interface PosterViewListener {
        void onLeftTapped(PosterView view);
        void onRightTapped(PosterView view);
        void onPageSettled(int index);
        void onItemSelected(int position);
    }
}
