package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.huawei.videocloud.util.handler.HandlerUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A ScrollView that reports scroll start, stop and end to a listener, can lock its scroll
 * position, and moves the player view with the content while the player is not playing.
 */
public class MyScrollview extends ScrollView {
    private static final String TAG = "MyScrollview";

    /**
     * The time delay to handle if the scroll state changed to SCROLL_STATE_IDLE.
     */
    private static final long CHECKSTOPDELAYTIME = 150L;

    /**
     * A callback interface that all scroll view should be implemented.
     */
    public interface OnScrollListener {
        /**
         * Interface method to update state when the scroll state changed to SCROLL_STATE_IDLE.
         *
         * @param view the scroll view
         */
        public void onScorllStop(ScrollView view);

        /**
         * Interface method to update state when the scroll state changed to SCROLL_STATE_START.
         *
         * @param view the scroll view
         */
        public void onScorllStart(ScrollView view);

        /**
         * Interface method to update state when the scroll state changed to SCROLL_STATE_END.
         *
         * @param view the scroll view
         */
        public void onScorllEnd(ScrollView view);

        /**
         * Interface method to update state when the view has changed.
         *
         * @param view the scroll view
         */
        public void onViewChanged(ScrollView view);

        /**
         * Interface method to update state when the scroll state changed to SCROLL_STATE_SCROLL.
         *
         * @param view the scroll view
         */
        public void onScrolling(ScrollView view, int left, int top, int oldLeft, int oldTop);
    }

    /**
     * The context of current view.
     */
    private Context context;

    /**
     * The mark of whether the player is playing.
     */
    private boolean playerStarted;

    /**
     * The y on the last handled touch event.
     */
    private float downY;

    /**
     * The x on the last handled touch event.
     */
    private float downX;

    /**
     * The mark of the view is scrolling.
     */
    private boolean isScrolling;

    /**
     * The player title bar view, usually is (top rectangular,back button and player button).
     */
    private View playerTitleBar;

    /**
     * The controlling player views, usually is (the surface view and the controller view about the player).
     */
    private PlayerMultipleView playerMultipleView;

    /**
     * The listener to interact the state when the scroll state has changed.
     */
    private OnScrollListener mOnScrollListener;

    /**
     * The scrollY the view is held at while scrolling is locked.
     */
    private int y;

    /**
     * The mark of whether the scrollY can change.
     */
    private boolean flag;

    /**
     * The mark of whether should change the position of player surface view following scroll.
     */
    private boolean followchange = false;

    /**
     * The mark of the screen navigation.
     */
    private boolean mIsPortrait = true;

    /**
     * The recode of the scrollY in the last stop check.
     */
    private int lastY = 0;

    /**
     * The recode of the scrollY in the last onScrollChanged in portrait mode.
     */
    private int tempY;

    /**
     * The mark of whether the direction of the current gesture is still to be checked.
     */
    private boolean isCanIntercept;

    /**
     * The mark of whether the current gesture was found to be horizontal and is not intercepted.
     */
    private boolean isRet = false;

    /**
     * The timer to check the scroll state.
     */
    private Timer mTimer;

    /**
     * The handler callback to update the scroll state.
     */
    private HandlerUtil.HandlerCallBack mHandlerCallBack = new HandlerUtil.HandlerCallBack() {

        @Override
        public void handleMessage(Object[] params) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScorllStop(MyScrollview.this);
            }
        }
    };

    /**
     * The callback to interact with the event of clicking player title bar.
     */
    private OnClickListener myOnclickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_play:
                case R.id.tv_text:// 状态说明文字
                    playerMultipleView.retryPlay();

                    break;

                case R.id.iv_back:
                    if (context instanceof PhoneVodDetailActivity) {
                        ((PhoneVodDetailActivity) context).onBackPressed();
                    } else if (context instanceof PhoneMainActivity) {
                        ((PhoneMainActivity)context).onBackPressed();
                    }

                default:
                    break;
            }
        }
    };

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fading edges are disabled in every constructor.
        setFadingEdgeLength(0); // disable the fading edge.
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0); // disable the fading edge.
    }

    public MyScrollview(Context context) {
        super(context);
        setFadingEdgeLength(0); // disable the fading edge.
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && mOnScrollListener != null) {
            mOnScrollListener.onViewChanged(MyScrollview.this);
        }
    }

    /**
     * Setting player related component views to implement view operations.
     *
     * @param playerTitleBar     the player title bar view, usually is (top rectangular,back button and player button)
     * @param playerMultipleView the controlling player views, usually is
     *                           (the surface view and the controller view about the player)
     * @param context            the current context attached to this screen
     */
    public void setPlayerComponents(View playerTitleBar, PlayerMultipleView playerMultipleView, Context context) {
        this.playerTitleBar = playerTitleBar;
        this.playerMultipleView = playerMultipleView;
        this.context = context;
        followchange = true;

        // When the platform reports a status bar height, the title bar host is resized to exactly
        // that height. If no height is reported, the layout is left unchanged.
        final int statusBarHeight = getStatusBarHeight();

        if (statusBarHeight != 0) {
            if (context instanceof Activity) {

                View playerTitleBarHost = ((Activity) context).findViewById(R.id.view_player_titile_bar);

                if (playerTitleBarHost != null) {
                    ViewGroup.MarginLayoutParams lp =
                            (ViewGroup.MarginLayoutParams) playerTitleBarHost.getLayoutParams();
                    if (lp == null) {
                        lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    lp.height = statusBarHeight;

                    playerTitleBarHost.setLayoutParams(lp);
                }
            }
        }

        // These three views must exist inside playerTitleBar, because their click listeners are
        // set without a null check.
        View backSp = playerTitleBar.findViewById(R.id.iv_back);
        View playSp = playerTitleBar.findViewById(R.id.iv_play);
        View textTv = playerTitleBar.findViewById(R.id.tv_text);
        backSp.setOnClickListener(myOnclickListener);
        playSp.setOnClickListener(myOnclickListener);
        textTv.setOnClickListener(myOnclickListener);
        playerMultipleView.setPlayStatusListener(new PlayerMultipleView.PlayStatusListener() {

            @Override
            public void onStart() {
                playerStarted = true;
                changeSufaceToPlay();
            }

            public void onResume() {

            }

            @Override
            public void onPause() {
                playerStarted = false;
            }

            @Override
            public void onEnd() {
                playerStarted = false;
            }
        });
    }

    /**
     * Configure the operation of whether the scroll state can change depending on the navigation.
     *
     * @param isPortrait true if the screen is in portrait mode, false if in landscape
     */
    public void configurationChanged(boolean isPortrait) {
        mIsPortrait = isPortrait;
        // This restores the last portrait scroll position, because tempY is only updated in
        // portrait mode.
        scrollTo(0, tempY);
    }


    @Override
    protected void onScrollChanged(int paramInt1, int scrollY, int paramInt3, int paramInt4) {
        super.onScrollChanged(paramInt1, scrollY, paramInt3, paramInt4);


        // While flag is false, any scroll change is undone by resetting scrollY to the stored y.
        // While flag is true, y follows the current position.
        if (flag) {
            y = getScrollY();
        } else {

            if (y != getScrollY()) {
                this.setScrollY(y);
            }
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolling(this, paramInt1, scrollY, paramInt3, paramInt4);
            isScrolling = true;
        }
        // The player view tracks the scroll only until playback starts. Starting playback clears
        // followchange.
        if (followchange && !playerStarted) {
            changeSufaceTranslationY(scrollY);
        }

        if (playerStarted) {
            followchange = false;
        }

        // Landscape scrolls are not recorded, so returning to portrait can restore the earlier
        // position.
        if (mIsPortrait) {
            tempY = scrollY;
        }
        Logger.i(TAG, "onScrollChanged: x: " + paramInt1 + " y: " + scrollY
                + " oldX: " + paramInt3 + " oldY: " + paramInt4 + " isPortrait: " + mIsPortrait);
    }

    /**
     * Sets whether the scroll position may change; while false, the view is held at its last position.
     *
     * @param flag true if scrolling is allowed, false if it is locked
     */
    public void autoScrollAbled(boolean flag) {

        this.flag = flag;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScorllEnd(MyScrollview.this);
            }

            // The stop-check timer starts only if a scroll change was seen during this gesture.
            if (isScrolling) {
                createTimer();
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Start a timer that checks when the scrolling has stopped.
     */
    private void createTimer() {
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // This runs on the Timer thread every 150 ms. A stop is reported once two samples
                // in a row are equal.
                final int scrollY = getScrollY();
                if (scrollY == lastY) {
                    // Setting lastY to -1, a value scrollY never takes, forces at least two
                    // samples before the next stop report.
                    lastY = -1;

                    // The stop callback is passed to HandlerUtil rather than called directly from
                    // the timer thread.
                    HandlerUtil.handleMessage(mHandlerCallBack);
                    isScrolling = false;
                    cancelTimer();
                } else {
                    lastY = scrollY;
                }
            }
        }, CHECKSTOPDELAYTIME, CHECKSTOPDELAYTIME);
    }

    /**
     * Release the timer.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * When scroll state has changed, handle the state of player related views.
     *
     * @param scrollY the y position of this scroll view to scroll
     */
    private void changeSufaceTranslationY(final int scrollY) {

        // The title bar appears once the content has scrolled past the player height minus the
        // status bar height. For example, with a player height of 600 and a status bar of 60, it
        // appears from scrollY 540.
        if (scrollY >= playerMultipleView.getHeight() - getStatusBarHeight() && playerTitleBar != null) {
            playerTitleBar.setVisibility(View.VISIBLE);
        } else {
            if (playerTitleBar != null) {
                playerTitleBar.setVisibility(View.GONE);
            }
        }

        // Negative over-scroll values are clamped to 0, so the player only moves up. For example,
        // scrollY 200 gives a translationY of -200.
        int y = scrollY > 0 ? scrollY : 0;
        int tmpY = -y;
        playerMultipleView.setTranslationY(tmpY);

    }

    /**
     * Get the height of the status bar.
     *
     * @return the status bar height
     */
    public int getStatusBarHeight() {

        int result = 0;
        // The platform status bar dimension is looked up by name. The result is 0 when that
        // resource does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);

        }

        return result;
    }

    /**
     * When playing the program video,
     * hide the player related component views that appear above the surface view.
     */
    private void changeSufaceToPlay() {


        // playerTitleBar must be set before playback starts, because it is used here without a
        // null check.
        playerTitleBar.setVisibility(View.GONE);

        playerMultipleView.setTranslationY(0);

        followchange = false;
    }

    @SuppressWarnings("unused")
    public void onResume() {


    }

    @SuppressWarnings("unused")
    public void onPause() {


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The direction of a gesture is decided on its first MOVE after DOWN. If that decision was
        // horizontal, the rest of the gesture is left to the children.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && !isCanIntercept) {
            // a gesture found to be horizontal is left to the children
            if (isRet) {
                return false;
            }
        } else {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScorllStart(MyScrollview.this);
                    }
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    isCanIntercept = true;
                    isRet = false;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isCanIntercept = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isCanIntercept) {
                        isCanIntercept = false;
                        float nowY = ev.getRawY();
                        float nowX = ev.getRawX();
                        float disY = Math.abs(nowY - downY);
                        float disX = Math.abs(nowX - downX);
                        // More horizontal than vertical travel means the gesture is not
                        // intercepted, so horizontal children such as pagers keep it.
                        if (disY < disX) {
                            isRet = true;
                            return false;
                        }
                        isRet = false;
                    }
                    // On each MOVE the reference point is reset to the current position.
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    break;

                default:
                    break;

            }
        }

        // Any exception thrown by the default interception is swallowed, and the event is
        // intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {


            return true;
        }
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
     * @param onScrollListener the callback object that all scroll view should be interacted
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }


}
