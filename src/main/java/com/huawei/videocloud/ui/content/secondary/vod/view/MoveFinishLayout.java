/*
 * Adds swipe-to-close to an activity: attachToActivity moves the window's content view into this
 * layout and puts the layout in the decor view instead. onLayout records the width and gathers
 * nested ViewPagers. onInterceptTouchEvent claims mostly horizontal drags unless paging, the flag
 * or the scroll view rules them out. onTouchEvent shifts mContentView horizontally with each move
 * and, on release, starts a Scroller animation either off screen or back to zero. computeScroll
 * steps that animation frame by frame and finishes the activity once an off-screen animation ends.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.content.secondary.vod.VodScreenActivity;
import com.elrotec.framework.plugable.Logger;

import java.util.LinkedList;
import java.util.List;

public class MoveFinishLayout extends FrameLayout {
    private static final String TAG = "MoveFinishLayout";

    private static final float ONE_HALF = 0.5f;

    private int viewWidth;

    private int mScreenHeight;

    private View mContentView;

    private boolean isFinish;

    private Activity mActivity;

    private Scroller mScroller;

    private int tempX, downX, downY;

    private boolean moveLfet, flag, isSilding;

    private int mTouchSlop;

    private ScrollView mScrollView;

    private List<ViewPager> mViewPagers = new LinkedList<>();

    /**
     * Touch slop is the distance a finger must travel before a move counts as a drag; both this
     * and the next constructor set it and the Scroller.
     */
    public MoveFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public MoveFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveFinishLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setScrollView(ScrollView mScrollView) {
        this.mScrollView = mScrollView;
    }

    /**
     * Moves the activity's content view into this layout so that it can be swiped away.
     */
    public void attachToActivity(Activity activity) {

        if (activity == null) {
            Logger.w(TAG, "attachToActivity: activity is null return");
            return;
        }

        // mScreenHeight is set only for VodScreenActivity and otherwise stays 0, which changes the
        // scroll view check in onInterceptTouchEvent.
        if (activity instanceof VodScreenActivity) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenHeight = size.y;
        }
        mActivity = activity;
        // Reads the theme's windowBackground resource id; getResourceId returns 0 when the
        // attribute is absent.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();


        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);

        // The child must be removed from the decor before addView, because a view may have only
        // one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        // attachToActivity must run before any touch reaches onTouchEvent, since mContentView is
        // only set here.
        setContentView(decorChild);
        decor.addView(this);
    }

    private void setContentView(View view) {
        // After addView the parent is this layout, so scrolling mContentView shifts everything the
        // activity shows.
        mContentView = (View) view.getParent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewPager viewPager = getTouchViewPager(mViewPagers, ev);
        // Each early return leaves the gesture to the children: dismissal is off when flag is set,
        // a touched pager is past its first page, or the scroll view is within half a screen of
        // its top while the touch is in the upper half.
        if (flag) {
            return super.onInterceptTouchEvent(ev);
        } else if (viewPager != null && viewPager.getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(ev);
        } else if (mScrollView != null && mScrollView.getScrollY() <= mScreenHeight * ONE_HALF
                && ev.getY() < mScreenHeight * ONE_HALF) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tempX = (int) ev.getRawX();
                downX = tempX;
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) ev.getRawX() - downX;
                int deltaY = (int) ev.getRawY() - downY;
                // With moveLfet false only the first test applies: a rightward drag past the slop
                // with vertical drift under the slop, for example 20 px right and 3 px down with a
                // slop of 16.
                if ((deltaX > mTouchSlop && Math.abs(deltaY) < mTouchSlop) || (Math.abs(deltaX) > mTouchSlop
                        && Math.abs(deltaY) < mTouchSlop && moveLfet)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewPager touchedPager = getTouchViewPager(mViewPagers, event);
                if (flag || (touchedPager != null && touchedPager.getCurrentItem() != 0)) {
                    // Returning false on down means this layout gets no further events for the
                    // gesture.
                    return false;
                }
                tempX = (int) event.getRawX();
                downX = tempX;
                downY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) event.getRawX();
                // tmpX is the previous x minus the current x, so a 10 px move to the right gives
                // -10 and scrollBy makes scrollX negative, moving the content right.
                int tmpX = tempX - deltaX;
                tempX = deltaX;
                int subY = (int) event.getRawY() - downY;
                int disX = Math.abs(tempX - downX);
                int disY = Math.abs(subY);
                if (disX > mTouchSlop && disY < mTouchSlop) {
                    isSilding = true;
                }

                if (tempX - downX >= 0 && isSilding && !moveLfet) {
                    mContentView.scrollBy(tmpX, 0);
                } else if (downX - tempX >= 0 && isSilding && moveLfet) {
                    mContentView.scrollBy(tmpX, 0);
                }

                break;

            case MotionEvent.ACTION_UP:
                isSilding = false;
                // One third of the width is the release threshold: with viewWidth 900, a scrollX
                // of -300 or less animates off to the right, and anything between -300 and 300
                // animates back to 0.
                if (mContentView.getScrollX() <= -viewWidth / 3) {
                    isFinish = true;
                    scrollRight();
                } else if (mContentView.getScrollX() >= viewWidth / 3) {
                    isFinish = true;
                    scrollLeft();
                } else {
                    scrollOrigin();
                    isFinish = false;
                }
                break;
            default:
                break;
        }
        return true;

    }

    /**
     * Depth-first walk that adds every ViewPager beneath mViewGroup to the list, without
     * descending into the pagers themselves.
     */
    private void getAlLViewPager(List<ViewPager> mViewPagers, ViewGroup mViewGroup) {

        final int N = mViewGroup.getChildCount();
        for (int i = 0; i < N; i++) {

            View child = mViewGroup.getChildAt(i);
            if (child instanceof ViewPager) {
                mViewPagers.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                getAlLViewPager(mViewPagers, (ViewGroup) child);
            }

        }

    }

    private ViewPager getTouchViewPager(List<ViewPager> mViewPagers, MotionEvent ev) {

        if (!ArrayUtils.isEmpty(mViewPagers)) {

            Rect rect = new Rect();
            for (ViewPager viewPager : mViewPagers) {

                int[] location = new int[2];
                viewPager.getLocationOnScreen(location);
                // Both the rectangle and the event use raw screen coordinates, so the hit test
                // ignores this layout's own offset. The first pager that contains the point wins.
                rect.set(location[0], location[1], location[0] + viewPager.getWidth(),
                        location[1] + viewPager.getHeight());
                if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {

                    return viewPager;

                }

            }

        } else {
            Logger.w(TAG, "getTouchViewPager: viewPagers is empty return");
        }

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewWidth = this.getWidth();

            // Runs on every layout whose bounds changed, appending to the existing list.
            getAlLViewPager(mViewPagers, this);
            Logger.i(TAG, "ViewPager size = " + mViewPagers.size());
        }
    }

    /**
     * 向左滚动，直到整个界面都隐藏
     */
    private void scrollLeft() {
        // The animation ends at scrollX equal to viewWidth, so the content is fully off the left
        // edge. Its duration is the Scroller default.
        int tmpX = viewWidth - mContentView.getScrollX();
        mScroller.startScroll(mContentView.getScrollX(), 0, tmpX, 0);
        postInvalidate();
    }

    /**
     * 向右滚动，直到整个界面都隐藏
     */
    private void scrollRight() {
        int tmpX = viewWidth + mContentView.getScrollX();
        // From scrollX -400 with viewWidth 900, tmpX is 500 and dx is -499, ending at -899 over
        // 500 ms.
        mScroller.startScroll(mContentView.getScrollX(), 0, -tmpX + 1, 0, Math.abs(tmpX));
        postInvalidate();
    }

    /**
     * 返回原来的位置
     */
    private void scrollOrigin() {
        int x = mContentView.getScrollX();
        // The duration equals the distance in milliseconds, so a release at scrollX -200 returns
        // to 0 in 200 ms.
        mScroller.startScroll(mContentView.getScrollX(), 0, -x, 0, Math.abs(x));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset reports true through the last frame, so isFinished can be true here
        // and the activity is finished right after the final scrollTo.
        if (mScroller.computeScrollOffset()) {
            mContentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();

            if (mScroller.isFinished() && isFinish) {

                mActivity.finish();

            }

        }
    }

    /**
     * While true, interception and swipe handling are off.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
