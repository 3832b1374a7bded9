/*
 * Watches each touch as it is dispatched, without consuming it. When the finger has moved more
 * than 60 dp from where it went down, and the first child (a Pullable) says it is at its top or
 * bottom, one callback fires. busy then blocks further pulls until refreshFinish or loadmoreFinish
 * is called. The content keeps getting every event, so its own scrolling goes on as usual.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.android.mobilink.R;

import java.util.Timer;

/**
 * Holds a Pullable content view: a pull down from its top asks the listener to refresh, a pull up
 * from its bottom to load more. The footer is its child pull_to_load_footer (pullMore).
 */
public class PullToRefreshLayout extends LinearLayout {
    /** The listener of the two pulls. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * The pull distance in dp that fires a callback, converted to pixels at each move.
     */
    private static final float PULL_DISTANCE_DP = 60f;

    /**
     * Found after inflation; it is null when the layout has no child with that id.
     */
    public View pullMore;

    private OnRefreshListener listener;

    private boolean supportDown = true;

    private boolean supportUp = true;

    private boolean showHeader = true;

    private String key;

    /**
     * Set when a pull fires and cleared only by refreshFinish or loadmoreFinish. If the listener
     * never calls one of them, no later pull fires.
     */
    private boolean busy;

    /**
     * The y of the last ACTION_DOWN; every move is measured from it.
     */
    private float downY;

    private Timer timer;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullMore = findViewById(R.id.pull_to_load_footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Turning this off stops refresh pulls; load-more pulls still work.
     */
    public void setSupportDown(boolean supportDown) {
        this.supportDown = supportDown;
    }

    public void setSupportUp(boolean supportUp) {
        this.supportUp = supportUp;
    }

    public void isOrNoUserPullHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /** Names this list, so that its refreshes can be told apart. */
    public void refreshKey(String key) {
        this.key = key;
    }

    public Timer getTimer() {
        return timer;
    }

    /** Ends a refresh; result 0 = succeeded, 1 = failed. */
    public void refreshFinish(int result) {
        // result is not read; both finish methods only clear busy.
        busy = false;
    }

    public void loadmoreFinish(int result) {
        busy = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first child is tested, and pulls are detected only when it implements Pullable.
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger has moved down since it touched, negative when it has
                // moved up.
                float distance = ev.getY() - downY;
                // At density 3 the limit is 180 px.
                float limit = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (!busy && listener != null && content instanceof Pullable) {
                    // Because busy is set at once, one gesture fires at most one callback, even if
                    // the finger keeps moving past the limit.
                    if (distance > limit && supportDown && ((Pullable) content).canPullDown()) {
                        busy = true;
                        listener.onRefresh(this);
                    } else if (-distance > limit && supportUp && ((Pullable) content).canPullUp()) {
                        busy = true;
                        listener.onLoadMore(this);
                    }
                }
                break;
            default:
                break;
        }
        // Always passed on, so the child still receives and handles every event, including the
        // move that fired.
        return super.dispatchTouchEvent(ev);
    }
}
