/*
 * Stacks a header spinner, a scroll view inside a frame, and a footer spinner vertically.
 * onInterceptTouchEvent watches each gesture, and once a vertical move beyond touch slop starts at
 * the scroll view's top or bottom, it takes the gesture over. onTouchEvent then drives the header
 * or footer through the pull, release and refreshing states, and calls the listener when the pull
 * is released far enough. The refreshing and loading flags block a new pull of the same kind until
 * the matching complete call clears them.
 */
package com.huawei.videocloud.ui.content.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.videocloud.framework.widget.scrollview.MyScrollView;
import com.huawei.videocloud.ui.content.view.PullProgressView;
import com.huawei.videocloud.ui.content.view.pullrefresh.listener.PullRefreshListener;

/**
 * A scroll view with a header and a footer: pulled down at its top far enough and let go, it shows
 * the header and asks its listener to refresh; pulled up at its bottom, it shows the footer and
 * asks it to load more. The caller ends each with onPullDownRefreshComplete or
 * onPullUpRefreshComplete.
 */
public class PullToRefreshScrollView extends LinearLayout {
    public final LoadingLayout headerLoadingLayout;

    private final LoadingLayout footerLoadingLayout;

    private final FrameLayout wrapper;

    private final MyScrollView scrollView;

    private final int touchSlop;

    /**
     * This is 60 dp in pixels, the pull needed to trigger; at density 2 it is 120 px.
     */
    private final int pullDistance;

    private PullRefreshListener<ScrollView> listener;

    private boolean pullRefreshEnabled = true;

    private boolean pullLoadEnabled = true;

    /**
     * This flag and loading are set by a triggering release and cleared only by the matching
     * complete call; while one is set, no new pull starts in that direction.
     */
    private boolean refreshing;

    private boolean loading;

    private float downY;

    /** 1 while pulling down at the top, -1 while pulling up at the bottom, 0 otherwise. */
    private int pulling;

    private int page;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerLoadingLayout = new LoadingLayout(context);
        footerLoadingLayout = new LoadingLayout(context);
        wrapper = new FrameLayout(context);
        scrollView = new MyScrollView(context);
        wrapper.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(headerLoadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the scroll view's frame fill whatever space the header and
        // footer leave.
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerLoadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // RESET hides both, so neither takes any space until a pull begins.
        headerLoadingLayout.setState(ILoadingLayout.State.RESET);
        footerLoadingLayout.setState(ILoadingLayout.State.RESET);
    }

    /** The page of the app this view sits on (1 home, 2 discover). */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setOnRefreshListener(PullRefreshListener<ScrollView> listener) {
        this.listener = listener;
    }

    public ScrollView getRefreshableView() {
        return scrollView;
    }

    public FrameLayout getRefreshableViewWrapper() {
        return wrapper;
    }

    public View getFooterLoadingLayout() {
        return footerLoadingLayout;
    }

    /** Shows the time of the last refresh on the header; null means now. */
    public void setRefreshTime(CharSequence time) {
        // The time goes into the header's content description; with null it is the current time in
        // the default locale's time format.
        headerLoadingLayout.setContentDescription(time == null
                ? java.text.DateFormat.getTimeInstance().format(new java.util.Date()) : time);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        headerLoadingLayout.setState(ILoadingLayout.State.RESET);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footerLoadingLayout.setState(ILoadingLayout.State.RESET);
    }

    private boolean atTop() {
        return scrollView.getScrollY() <= 0;
    }

    private boolean atBottom() {
        View child = scrollView.getChildAt(0);
        // A scroll view without content counts as scrolled to the bottom; otherwise the bottom is
        // reached when the lower edge of the visible window meets the child's height.
        return child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && pullRefreshEnabled && !refreshing && atTop()) {
                pulling = 1;
            } else if (dy < -touchSlop && pullLoadEnabled && !loading && atBottom()) {
                pulling = -1;
            }
        }
        // Returning true hands the rest of the gesture to onTouchEvent, and the scroll view gets a
        // cancel for it.
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == 0) {
            return super.onTouchEvent(event);
        }
        // Distance is measured from the down point, including the slop already moved. Example:
        // with a 120 px pull distance, a down at y 100 and a finger at y 230 give 130, so the
        // state becomes RELEASE_TO_REFRESH.
        boolean far = Math.abs(event.getY() - downY) >= pullDistance;
        LoadingLayout layout = pulling > 0 ? headerLoadingLayout : footerLoadingLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.setState(far ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
                // Letting go before the pull distance just hides the spinner and asks the listener
                // for nothing.
                if (!far) {
                    layout.setState(ILoadingLayout.State.RESET);
                } else if (pulling > 0) {
                    refreshing = true;
                    layout.setState(ILoadingLayout.State.REFRESHING);
                    if (listener != null) {
                        listener.onPullDownToRefresh();
                    }
                } else {
                    loading = true;
                    layout.setState(ILoadingLayout.State.REFRESHING);
                    if (listener != null) {
                        listener.onPullUpToRefresh();
                    }
                }
                // Cleared here and on cancel, so later events take the normal path even before the
                // next down.
                pulling = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                layout.setState(ILoadingLayout.State.RESET);
                pulling = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The spinner shown above or below the list: hidden at rest, still while pulled, turning while
     * a refresh or a load runs.
     */
    public static final class LoadingLayout extends PullProgressView implements ILoadingLayout {
        public LoadingLayout(Context context) {
            super(context);
        }

        @Override
        public void setState(State state) {
            // GONE rather than invisible, so a resting spinner takes no room in the vertical
            // layout.
            setVisibility(state == State.RESET ? GONE : VISIBLE);
            if (state == State.REFRESHING) {
                startIfIdle();
            } else {
                stopAnimation();
            }
        }
    }
}
