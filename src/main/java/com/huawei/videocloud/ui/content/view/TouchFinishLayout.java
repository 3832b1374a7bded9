/*
 * Lets the user drag a content view sideways; if released far enough it animates off screen and
 * reports completion, otherwise it springs back. onInterceptTouchEvent claims only mostly
 * horizontal moves. onTouch, registered on this layout itself, scrolls contentView by each move's
 * delta. On release a Scroller animation starts, and computeScroll advances it every frame,
 * calling the SlidingFinishListener when it ends with finishPending set. contentView must come
 * from setRootView or from the first changed layout before any move reaches onTouch.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.videocloud.ui.content.view.horizontallist.HorizontalListView;
import com.elrotec.framework.plugable.Logger;

public class TouchFinishLayout extends LinearLayout implements View.OnTouchListener {
    /**
     * By default only rightward finger drags (negative scroll offsets) are allowed.
     */
    private boolean leftSlideEnabled  = true;
    private boolean rightSlideEnabled = false;
    private boolean dragging;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, shared by the intercept and touch paths to
     * measure total travel.
     */
    private int     downX;
    private int     downY;
    /*
     * Last X coordinate seen while moving
     */
    private int     lastX;
    /**
     * Distance in pixels a finger must move before a drag counts, taken from the platform's scaled
     * touch slop.
     */
    private int     touchSlop;
    /**
     * The view whose scroll offset is changed; a negative scrollX shifts its content to the right.
     */
    private ViewGroup contentView;
    private int                     layoutWidth;
    private Scroller                scroller;
    /**
     * Set on release when the finish threshold is crossed; computeScroll only notifies the
     * listener while it is true.
     */
    private boolean                 finishPending;
    /*
     * Event Listeners
     */
    private SlidingFinishListener   slidingFinishListener;
    private InterceptListener       interceptListener;
    /*
     * Whether the parent currently shows the right color
     */
    private boolean backgroundDefault  = true;
    private boolean rootViewSet        = false;   // Judge whether the top-level view is set up
    private int     leftColor          = 0xFF000000; //left
    /**
     * ARGB values: leftColor is opaque black and rightColor is fully transparent.
     */
    private int     rightColor         = 0x00000000; //right

    public TouchFinishLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // The layout is its own touch listener, so onTouch receives the events that reach this
        // view.
        setTouchView(TouchFinishLayout.this);
    }

    public TouchFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        setTouchView(TouchFinishLayout.this);
    }

    public TouchFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        setTouchView(TouchFinishLayout.this);
    }

    public void setOnSildingFinishListener(SlidingFinishListener listener) {
        this.slidingFinishListener = listener;
    }

    private void setTouchView(View view) {
        view.setOnTouchListener(this);
    }

    public void setSildLeftEnabled(boolean flag) {
        leftSlideEnabled = flag;
    }

    public void setSildRightEnabled(boolean flag) {
        rightSlideEnabled = flag;
    }

    public void setOnInterceptSildingFinishListener(InterceptListener classInfo) {
        interceptListener = classInfo;
    }

    public void setRootView(View view) {
        if (view != null) {
            // The parent of the given view becomes the scrolled view, not the view itself; a null
            // argument is ignored.
            contentView = (ViewGroup) view.getParent();
            rootViewSet = true;
        }
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        // Runs only when the layout changed. An explicit setRootView choice is never overwritten,
        // and the width is refreshed for the one-third finish threshold.
        if (flag) {
            if (!rootViewSet) // Not set top-level view
                contentView = (ViewGroup) getParent();
            layoutWidth = getWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the listener asks to intercept, children keep every event and no sliding starts
        // here.
        if (interceptListener != null && interceptListener.shouldIntercept()) {
            return false;
        }
        boolean flag = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = (int) ev.getRawX();
                // Claims the gesture when horizontal travel exceeds the slop and vertical travel
                // stays under it. For example, with a slop of 16, moving 30 px across and 5 px
                // down intercepts, while 30 px across and 20 px down does not.
                if (Math.abs(lastX - downX) > touchSlop && Math.abs((int) ev.getRawY() - downY) < touchSlop)
                    flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While intercepting is requested, every event except UP is swallowed; UP still runs so a
        // partial drag settles back.
        if (interceptListener != null && interceptListener.shouldIntercept() && event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int i;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (v instanceof HorizontalListView) {
                    HorizontalListView horizontalListView = (HorizontalListView) v;
                    // A HorizontalListView whose adapter holds more than four items handles its
                    // own moves and is not slid.
                    if (horizontalListView.getAdapter().getCount() > 4) {
                        return v.onTouchEvent(event);
                    }
                }
                i = (int) event.getRawX();
                // j is the finger's movement since the last event, negated. A finger moving right
                // by 10 px gives j = -10, and scrollBy(-10, 0) moves the content 10 px to the
                // right.
                int j = lastX - i;

                lastX = i;
                // Once the threshold is passed, dragging stays true until UP or CANCEL, even if
                // later moves are small.
                if (Math.abs(i - downX) > touchSlop && Math.abs((int) event.getRawY() - downY) < touchSlop) {
                    dragging = true;
                    if ((v instanceof AbsListView) || (v instanceof TextView)) {
                        // Cancel the child's own gesture once a horizontal drag starts
                        MotionEvent motionevent1 = MotionEvent.obtain(event);
                        // Sends a CANCEL carrying the pointer index in the action's index bits, so
                        // the list or text child drops its own pressed or scrolling state.
                        motionevent1.setAction(MotionEvent.ACTION_CANCEL | event.getActionIndex() << 8);
                        v.onTouchEvent(motionevent1);
                    }
                }
                // Clamps the disallowed direction: with right sliding off, any offset of zero or
                // more snaps to 0; with left sliding off, any offset of zero or less snaps to 0.
                if (!rightSlideEnabled && contentView.getScrollX() >= 0)
                    contentView.scrollTo(0, 0);
                if (!leftSlideEnabled && contentView.getScrollX() <= 0)
                    contentView.scrollTo(0, 0);
                // A finger to the right of its down point scrolls only if left sliding is enabled,
                // and one to the left only if right sliding is enabled. A ScrollView returns early
                // so it does not also process the move.
                if (i - downX >= 0 && dragging && leftSlideEnabled) {
                    contentView.scrollBy(j, 0);
                    updateBackground();
                    if ((v instanceof ScrollView)) {
                        return true;
                    }
                } else if (i - downX <= 0 && dragging && rightSlideEnabled) {
                    contentView.scrollBy(j, 0);
                    updateBackground();
                    if ((v instanceof ScrollView)) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Finish threshold is a third of the width: with a width of 900, a release at
                // scrollX -300 or less slides the content away.
                if (contentView.getScrollX() <= -layoutWidth / 3) {
                    finishPending = true;
                    // k is the remaining distance. For width 900 and scrollX -400, k = 500, so the
                    // scroll runs from -400 by -499 to -899 over 500 ms.
                    int k = layoutWidth + contentView.getScrollX();
                    scroller.startScroll(contentView.getScrollX(), 0, -k + 1, 0, Math.abs(k));
                    postInvalidate();
                } else {
                    // Springs back to 0 with a duration equal to the distance, for example 200 ms
                    // from -200.
                    i = contentView.getScrollX();
                    scroller.startScroll(contentView.getScrollX(), 0, -i, 0, Math.abs(i));
                    postInvalidate();
                    finishPending = false;
                }
                break;
            default:
                Logger.d("TouchFinishLayout", "do nothing!");
                break;
        }
        // Plain views consume the event here; list, text and scroll views still receive it so
        // their normal behavior continues.
        if (!(v instanceof AbsListView) && !(v instanceof TextView) && !(v instanceof ScrollView)) {
            return true;
        } else {
            return v.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation is over, which stops the chain of
        // postInvalidate calls.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            updateBackground();
            postInvalidate();
            // Fires on the frame where the scroller finishes; finishPending is left set, and a
            // later spring-back clears it.
            if (scroller.isFinished() && slidingFinishListener != null && finishPending) {
                slidingFinishListener.onSlidingFinish();
            }
        }
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    /**
     * A positive offset applies leftColor to contentView's parent; zero or negative applies
     * rightColor.
     */
    private void updateBackground() {
        int progress = contentView.getScrollX();
        View parent = (View) contentView.getParent();
        // Switch the parent background when the scroll crosses zero
        if (progress > 0) {
            if (backgroundDefault) {
                backgroundDefault = false;
                parent.setBackgroundColor(leftColor);
            }
        } else {
            if (!backgroundDefault) {
                backgroundDefault = true;
                parent.setBackgroundColor(rightColor);
            }
        }
    }

    /**
     * Slip to the completion of the event listener
     */
    public static interface SlidingFinishListener {
        public abstract void onSlidingFinish();
    }

    /**
     * Returning true suspends sliding both in interception and in onTouch.
     */
    public static interface InterceptListener {
        public abstract boolean shouldIntercept();
    }
}
