/*
 * Hosts a horizontal row with one TextView per pager page, in page order, so child index equals
 * page index. pageListener follows the pager: scrolling moves the indicator smoothly between two
 * titles, and selecting a page restyles the titles and scrolls the row. Every pager event is then
 * passed on to the delegate listener. notifyDataSetChanged reads the pager directly, so
 * setViewPager must come first and calls it itself. Style setters either restyle the titles or
 * only trigger a redraw.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of page titles above a ViewPager: the title of the current page is coloured and
 * underlined, a tap on a title opens its page and the row scrolls to keep the current title in
 * view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The only child of the scroll view; its children are the titles and nothing else.
     */
    private final LinearLayout tabsContainer;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;

    private ViewPager.OnPageChangeListener delegatePageListener;

    private OnTabClickListener tabClickListener;

    private int currentPosition;

    /**
     * Fraction from 0 to 1 of the way from currentPosition's page to the next, taken from the
     * pager's scroll.
     */
    private float currentOffset;

    /**
     * Both sizes are in sp.
     */
    private int textSize = 15;

    private int selectedTextSize = 15;

    /**
     * Colours stay 0, which is transparent, until their setters are called.
     */
    private int textColor;

    private int selectedTextColor;

    private int indicatorColor;

    private int underlineColor;

    private int dividerColor;

    private int indicatorHeight;

    private int underlineHeight;

    private int dividerPadding;

    private int tabPadding;

    /** How far from the left edge the current title is kept when the row scrolls. */
    private int scrollOffset;

    private Typeface typeface;

    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the title row to at least the strip's width when the titles are short.
        setFillViewport(true);
        // A scroll view normally skips onDraw; the underline and indicator are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Defaults in pixels from dp; at density 2 they are a 6 px indicator, a 2 px underline and
        // 24 px padding.
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        tabPadding = (int) (12 * density);
    }

    /** Told of the pager's page changes; it hands them on to the listener set from outside. */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, only the indicator moves; the title styles change only when a page is
            // selected.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Offset reset so the indicator rests fully under the new title.
            currentOffset = 0;
            updateTabStyles();
            scrollToChild(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            // The old pager's listener is removed, so the strip never follows two pagers.
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        // Added alongside the pager's other listeners, not in place of them.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the titles from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Titles are rebuilt from scratch, with new click listeners each time. A pager with no
        // adapter gives an empty row.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyling and scrolling happen through pageListener's onPageSelected, not
                    // here. The tab listener is told afterwards.
                    pager.setCurrentItem(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Taken from the pager, so a rebuild keeps the current page highlighted.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            // Padding is applied on every restyle, so setTabpaddingLeftRight also reaches existing
            // titles.
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
            tab.setTextColor(selected ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // With a title at left 400 and scrollOffset 100, the row scrolls to 300. The first
            // titles clamp the target at 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - scrollOffset), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // Drawn in content coordinates, so the underline spans all titles and moves with the
        // scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges the same fraction of the way to the next title. For current 0 to 100,
        // next 100 to 220 and offset 0.5, the indicator runs from 50 to 160.
        if (currentOffset > 0f && next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        // Inset by tabPadding on each side, so the indicator spans the text area only.
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, paint);
        paint.setColor(dividerColor);
        // A divider goes at the right edge of each title except the last.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /** Opens the page of the given title, as a tap on it would. */
    public void setSelectedPosition(int position) {
        // Clicking the title runs the same path as a tap, including the tab listener. Positions at
        // or past the title count are ignored.
        if (pager != null && position < tabsContainer.getChildCount()) {
            tabsContainer.getChildAt(position).performClick();
        }
    }

    public void setTextSize(int sp) {
        textSize = sp;
        updateTabStyles();
    }

    public void setSelectedTextSize(int sp) {
        selectedTextSize = sp;
        updateTabStyles();
    }

    /**
     * Colour setters take resource ids and resolve them at once; the text colour ones restyle the
     * titles.
     */
    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * The indicator, underline, divider and height setters affect only onDraw, so a redraw is
     * enough.
     */
    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerPadding(int px) {
        dividerPadding = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabStyles();
    }

    /** The space left and right of each title. */
    public void setTabpaddingLeftRight(int px) {
        tabPadding = px;
        updateTabStyles();
    }

    /** How far from the left edge the current title is kept when the row scrolls. */
    public void setisSet(int px) {
        // Only stored; it applies from the next page selection's scroll.
        scrollOffset = px;
    }

    /**
     * Called after the pager has been told to open the tapped page, also when the tap comes from
     * setSelectedPosition.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
