/*
 * Extends a list view with pull-up loading: a footer row holding a progress view and loading text
 * is appended, and the list listens to its own scroll events. onScroll records whether the footer
 * row is reached and hides the footer once the listener reports all items loaded. When scrolling
 * stops there, onScrollStateChanged either snaps the footer fully into view and asks the listener
 * for more items, or snaps it back out. The snapping is done by scrollViewBy, which posts a
 * runnable that scrolls in fixed steps until the requested distance is covered. A new touch-down
 * cancels that runnable, and touch interception is skipped for gestures that have moved more
 * horizontally than vertically.
 */
package com.huawei.videocloud.ui.content.secondary.search.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.view.PullProgressView;
import com.elrotec.framework.plugable.Logger;

/** 重写listview做上拉加载 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener
{
    private int firstVisibleItem = 0;

    private LayoutInflater inflater;
    
    /**
     * 页脚，包括进度条和加载文字提示
     */
    private View footView;

    private PullProgressView progressView;

    private TextView loadingText;

    private OnLoadListener onLoadListener;

    private boolean atBottom = false;

    /** 上次触摸位置 */
    private float lastX;

    private float lastY;

    /** 水平或垂直累计滚动距离 */
    private float totalDx;

    private float totalDy;
    
    /**
     * While true, stopping at the bottom neither snaps the footer nor requests another load.
     */
    public boolean loading;
    
    /**
     * Signed target in pixels for the current automatic scroll; scrolledDistance counts how far
     * the runnable has moved toward it, and scrollViewBy resets both.
     */
    private int scrollDistance;
    
    private int scrolledDistance;

    /**
     * Pixels moved per run, 20 or -20 to match the sign of the target, and cut short on the last
     * run.
     */
    private int scrollStep;
    
    private int scrollDelay;

    /**
     * listview 自动滑动线程
     */
    private Runnable scrollRunnable = new Runnable()
    {
        public void run()
        {
            // 防止过头
            if (Math.abs(scrolledDistance + scrollStep) > Math.abs(scrollDistance))
            {
                scrollStep = scrollDistance - scrolledDistance;
            }
            // Below API 19 nothing scrolls, but scrolledDistance still advances, so the runnable
            // ends after the same number of runs.
            if (Build.VERSION.SDK_INT >= 19)
            {
                scrollListBy(scrollStep);
            }
            scrolledDistance += scrollStep;
            Logger.d("scroll", "delay:" + scrollStep + ",,scrollByY:" + scrolledDistance + ",,start:" + scrollDistance);
            // Reposts itself every scrollDelay milliseconds until the target magnitude is reached.
            if (Math.abs(scrolledDistance) < Math.abs(scrollDistance))
            {
                postDelayed(this, scrollDelay);
            }
        }
    };

    public AutoListView(Context context)
    {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 自动刷新的回调接口
     */
    public interface OnLoadListener
    {
        /** 加载更多回调 */
        public void onLoadMore();

        public boolean isAllLoaded();

    }

    public void setOnLoadListener(OnLoadListener onLoadListener)
    {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    private void init(Context context)
    {
        inflater = LayoutInflater.from(context);
        footView = inflater.inflate(R.layout.foot, null);
        progressView = (PullProgressView) footView.findViewById(R.id.search_load);
        loadingText = (TextView) progressView.findViewById(R.id.loading_text);
        addFooterView(footView);
        setOnScrollListener(this);
        // At the end of init the footer is visible, its animation is running and the loading text
        // is shown; onScroll hides the footer once everything is loaded.
        setloadVisable(false);
        loadingText.setText(R.string.m_loading);
        loadingText.setVisibility(View.GONE);
        progressView.stopAnimation();
        progressView.startAnimation(false);
        loadingText.setText(R.string.m_loading);
        loadingText.setVisibility(View.VISIBLE);
    }

    /** 设置foot是否可见 */
    private void setloadVisable(boolean gone)
    {
        // The parameter is named gone, and true hides the footer. The caller in onScroll passes
        // isAllLoaded(), which is true once every result is loaded (or with no listener), so the
        // footer is hidden then.
        int vis = gone ? View.GONE : View.VISIBLE;
        if (footView.getVisibility() != vis)
        {
            footView.setVisibility(vis);
            if (vis == View.GONE)
            {
                progressView.stopAnimation();
                loadingText.setVisibility(View.GONE);
            } else
            {
                progressView.startAnimation(false);
                loadingText.setVisibility(View.VISIBLE);
            }

        }
    }


    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        this.firstVisibleItem = firstVisibleItem;
        // Footer views count in totalItemCount, so this holds once the footer row is on screen,
        // and also when all rows fit.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount)
        {
            atBottom = true;
            setloadVisable(isAllLoaded());
        } else
        {
            atBottom = false;
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
        {
            // 滚动到最后一个
            if (!loading && atBottom && !isAllLoaded())
            {
                // Example with a 100 px footer: a distance of -70 exceeds half the height, so the
                // list scrolls by 30 to bring the footer fully in and then loads; a distance of
                // -30 scrolls by -30 instead.
                int distance = getFootTopLocation();
                // 在y轴方向上滚动(负值表示foot的距离没有到位)
                if (distance < 0)
                {
                    // 至少滚动了一半的距离,可以自动加载更多
                    if (-distance > footView.getHeight() / 2)
                    {
                        scrollViewBy(distance + footView.getHeight());
                        // isAllLoaded() is true without a listener, so it is set here. The
                        // caller must clear the public loading flag again after the load
                        // finishes, or this branch never runs again.
                        onLoadListener.onLoadMore();
                        loading = true;
                    }
                    // 滚动的不到一半距离,弹回去
                    else
                    {
                        // 以动画的方式弹回去
                        scrollViewBy(distance);
                    }
                }

            }
        }
    }

    /**
     * 获取footview顶部相对父窗体底部的位置
     * 
     * @return footview顶部与父窗体高度之差
     */
    public int getFootTopLocation()
    {
        // Subtracts the parent's height from the footer's top in list coordinates; the result is
        // negative when the footer top lies above that height, and the parent must be a View for
        // the cast to work.
        return footView.getTop() - ((View) getParent()).getHeight();
    }

    private boolean isAllLoaded()
    {
        return onLoadListener == null || onLoadListener.isAllLoaded();
    }

    /**
     * 动画滚动距离
     * 
     * @param scrollDistance
     */
    public final void scrollViewBy(int scrollDistance)
    {
        // A zero distance returns before any state changes, so a scroll already running keeps
        // going.
        if (scrollDistance == 0 )
        {
            Logger.d("AutoListView", "scrollViewBy: distance is 0 return");
            return;
        }
            
        this.scrolledDistance = 0;
        this.scrollDistance = scrollDistance;

        if (scrollDistance > 0)
        {
            scrollStep = 20;

        } else
        {
            scrollStep = -20;
        }
        
        scrollDelay = 2;

        // Cancels any running auto-scroll so that only one runnable moves the list at a time.
        removeCallbacks(scrollRunnable);
        post(scrollRunnable);
    }

    /**
     * 拦截事件分发，记录滑动轨迹，当X轴的累计长度大于Y轴时不拦截事件，
     * 否则交给父类处理。
     * 
     * @param event
     *            touch事件
     * @return boolean
     */
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            // 记录滑动轨迹
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                // Sums absolute movement since the last DOWN; after moves of (3,1) and (4,2),
                // totalDx is 7 and totalDy is 3, so the gesture is not intercepted.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // x轴长度大于y轴时不拦截
                if (totalDx > totalDy)
                {
                    return false;
                }
                break;
            // 记录起始位置
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                // A new touch stops any automatic scroll so that it does not fight the finger.
                removeCallbacks(scrollRunnable);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
