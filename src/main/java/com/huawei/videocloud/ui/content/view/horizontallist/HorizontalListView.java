/*
 * Lays out every item of a ListAdapter in one row and scrolls the row sideways by shifting it left
 * by scrollOffset. Any change to the adapter drops all children and asks for a brand-new view at
 * every position, so a child's index equals its adapter position. The gesture detector turns a
 * drag into a clamped new offset followed by a relayout, and turns a tap into an item click for
 * the child under the finger.
 */
package com.huawei.videocloud.ui.content.view.horizontallist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list whose items stand side by side and scroll sideways. Every item of the adapter is a child
 * of the list, so the children can be walked by index; a tap on an item is reported to the item
 * click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;

    /**
     * Pixels the row is shifted to the left; scrollToOffset keeps this between 0 and the width of
     * the content that does not fit.
     */
    private int scrollOffset;

    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the moves and the up
                // that follow it.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag is under way the parent may no longer take the gesture, so a
                // vertical scroller around the list cannot take it over.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the current x, so a finger moving left gives a
                // positive value and reveals content further right.
                scrollToOffset(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children's left and right already include the scroll shift, so the tap's x
                    // compares directly; a tap past the last item or in the padding reports no
                    // click.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter is unhooked first, so its later changes no longer rebuild this list.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void rebuild() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Each child is added without its own layout request; the single requestLayout after
            // the loop covers them all.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    private void scrollToOffset(int offset) {
        // Children are laid out shifted by the current offset, so adding it back to the last
        // child's right gives the unshifted content edge. Example: three 100 px items, no padding,
        // offset 50: the last right is 250 and the content is 300; in a 200 px view max is 100, so
        // any requested offset is clamped to 0..100.
        int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + scrollOffset;
        int max = Math.max(0, content + getPaddingRight() - getWidth());
        scrollOffset = Math.max(0, Math.min(offset, max));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int vertical = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Only a positive fixed width is enforced; WRAP_CONTENT, MATCH_PARENT and zero all let
            // the child pick its own width.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, vertical, params.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Without an exact height, the list is as tall as its tallest child plus the vertical
        // padding.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight + vertical;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
