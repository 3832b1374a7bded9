/*
 * Shows a banner for the last watched item, with its title and its position and duration, and
 * fades it out on its own after five seconds. setHistory fills the texts and attaches one click
 * listener to the banner and its close area. Showing the view queues HideHistoryRunnable on the
 * handler; when it runs, the fade scroller starts, and computeScroll turns its progress into alpha
 * and hides the view at the end. Tapping the banner opens the detail view on the PhoneMainActivity
 * host, and either tap hides it. A blur helper exists only when the view is built with attributes.
 */
package com.huawei.videocloud.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bean.PlayItemInfo;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.util.blur.BlurCalculate;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.elrotec.framework.plugable.Logger;

public class MainHistoryLayout extends LinearLayout {

    /**
     * Pending hide task; setVisibility keeps at most one queued.
     */
    private Runnable hideRunnable;
    /**
     * Serves as a 0-to-100 progress clock for the fade, not as a real scroll.
     */
    private Scroller fadeScroller = new Scroller(getContext());
    private Handler handler = new Handler();
    /**
     * Set by setHistory for a non-null bookmark; nothing in this class sets it back to false.
     */
    public boolean isHistoryShown;

    // Starts the fade-out; progress is applied as alpha in computeScroll.
    private final class HideHistoryRunnable implements Runnable {
        private HideHistoryRunnable() {
        }

        @Override
        public final void run() {
            // Progress x runs from 0 to 100 over 1000 ms; the invalidate leads to computeScroll,
            // which reads it.
            MainHistoryLayout.this.fadeScroller.startScroll(0, 0, 100, 0, 1000);
            MainHistoryLayout.this.postInvalidate();
        }
    }

    private final class HistoryClickListener implements OnClickListener {
        /**
         * The bookmark opened when the banner itself is tapped.
         */
        private ComboBookmark bookmark;

        public HistoryClickListener(ComboBookmark comboBookmark) {
            this.bookmark = comboBookmark;
        }

        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.main_history_layout:
                    if (MainHistoryLayout.this.getContext() instanceof BaseActivity) {
                        ((PhoneMainActivity) MainHistoryLayout.this.getContext()).showPhoneVodDetailView(VodUtil.getInstance().getToComboBookmarkDetailIntent(MainHistoryLayout.this.getContext(), this.bookmark, AdjustEventValue.PLAY_FROM_HISTORY));
                    }
                    // The banner hides after the tap whether or not the detail view was opened.
                    MainHistoryLayout.this.setVisibility(View.GONE);
                    return;
                case R.id.main_history_close_layout:
                    MainHistoryLayout.this.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Built only by the two-argument constructor used for XML inflation; the others leave it null,
     * so each use checks for null.
     */
    private BlurCalculate blurCalculator;

    public MainHistoryLayout(Context context) {
        super(context);
    }

    public MainHistoryLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.blurCalculator = new BlurCalculate(this);
    }

    public MainHistoryLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * The radius reaches the blur helper only when it exists, but a redraw is requested either
     * way.
     */
    public void setRadius(int i) {
        if (this.blurCalculator != null) {
            this.blurCalculator.setRadius(i);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.blurCalculator != null) {
            this.blurCalculator.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.blurCalculator != null) {
            this.blurCalculator.bluronDetachedFromWindow();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setHistory(HistoryRecord historyRecord) {
        String str;
        Logger.d("MainHistoryLayout", "setHistory");
        // A missing record or bookmark hides the banner and leaves its texts as they were.
        if (historyRecord == null || historyRecord.bookmark == null) {
            Logger.d("MainHistoryLayout", "setHistory, gone");
            setVisibility(View.GONE);
            return;
        }
        Logger.d("MainHistoryLayout", "setHistory, VISIBLE");
        setVisibility(View.VISIBLE);
        this.isHistoryShown = true;
        ComboBookmark comboBookmark = historyRecord.bookmark;
        Vod vod = comboBookmark.myself;
        Vod vod2 = comboBookmark.parent;
        TextView textView = (TextView) findViewById(R.id.main_history_name);
        TextView textView2 = (TextView) findViewById(R.id.main_history_time);
        View findViewById = findViewById(R.id.main_history_close_layout);
        // One listener serves both the banner and the close area; onClick branches on the clicked
        // view's id.
        OnClickListener historyClickListener = new HistoryClickListener(comboBookmark);
        setOnClickListener(historyClickListener);
        findViewById.setOnClickListener(historyClickListener);
        PlayItemInfo playItemInfo = comboBookmark.localItemInfo;
        if (playItemInfo != null) {
            str = playItemInfo.name;
        } else if (vod != null) {
            // Local item info wins. Otherwise, vod types 0 and 1, or a missing parent, show the
            // vod's own name; any other type is prefixed with the parent's name, for example
            // parent "Show" and vod "Ep 2" give "Show Ep 2".
            str = (vod.getVodType() == 0 || vod2 == null || vod.getVodType() == 1) ? vod.getName() : vod2.getName() + " " + vod.getName();
        } else {
            Logger.d("MainHistoryLayout", "setHistory, vod is null");
            // With neither local info nor a vod there is nothing to title, so the banner is
            // hidden.
            setVisibility(View.GONE);
            return;
        }
        textView.setText(str);
        // Local items are measured in milliseconds, online vods in seconds.
        if (playItemInfo != null) {
            textView2.setText(formatTime(historyRecord.position, true) + " / " + formatTime(playItemInfo.totalDuration, true));
            return;
        }
        textView2.setText(formatTime(historyRecord.position, false) + " / " + formatTime(vod.getElpseSeconds(), false));
    }

    /**
     * With z true the input is milliseconds, so 125000 gives "02:05"; with z false it is seconds,
     * so 3725 gives "62:05". Minutes are not folded into hours.
     */
    private static String formatTime(int i, boolean z) {
        if (z) {
            return twoDigits(i / 60000) + ":" + twoDigits((i / 1000) % 60);
        }
        return twoDigits(i / 60) + ":" + twoDigits(i % 60);
    }

    /**
     * Negatives become "00", 0 to 9 get a leading zero, and larger values print as they are, so
     * 120 minutes prints as "120".
     */
    private static String twoDigits(int i) {
        if (i < 0) {
            return "00";
        }
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        // Any visibility change drops a pending hide; each show restarts the 5-second timer, so only
        // one is queued.
        if (this.hideRunnable != null) {
            // Clears the pending hide before the new visibility is applied.
            this.handler.removeCallbacks(this.hideRunnable);
            this.hideRunnable = null;
        }
        if (i == VISIBLE) {
            // Stops any running fade and restores full opacity before the new five-second timer is
            // queued.
            this.fadeScroller.forceFinished(true);
            setAlpha(1.0f);
            this.hideRunnable = new HideHistoryRunnable();
            this.handler.postDelayed(this.hideRunnable, 5000);
        }
    }

    @Override
    public void computeScroll() {
        // True while the fade runs, including the call on which it reaches its end; for example, a
        // currX of 50 gives alpha 0.5.
        if (this.fadeScroller.computeScrollOffset()) {
            // Alpha is restored to 1 when shown again.
            setAlpha(1.0f - (((float) this.fadeScroller.getCurrX()) / 100.0f));
            postInvalidate();
            if (this.fadeScroller.isFinished()) {
                // Hiding through setVisibility also clears any hide task still queued.
                setVisibility(View.GONE);
            }
        }
        super.computeScroll();
    }
}
