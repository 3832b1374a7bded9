/*
 * Top navigation bar with six icons, each of which forwards its tap to one method of a single
 * TopBarListener. Every click handler checks that a listener is set and that the visible flag is
 * true. Because of that, setVisible(false) silences all icons without changing their on-screen
 * visibility. The two-argument constructor inflates the layout and wires the handlers, and the
 * one-argument constructor delegates to it.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.android.mobilink.R;

public class RecommendTopBar extends RelativeLayout {
    /**
     * Gates click forwarding only; it starts true, so taps are delivered as soon as a listener is
     * set.
     */
    private boolean      visible  = true;
    /**
     * Null until setOnTopBarItemSelectedListener is called; taps before that are dropped.
     */
    private TopBarListener listener;
    /*
     * The logo icon on the Top Navigation Bar(recommended page)
     */
    private ImageView      logoView;
    /*
     * VIP Icon on top navigation bar
     */
    private ImageView      vipView;
    /*
     * History icon on the top navigation bar
     */
    private ImageView      historyView;
    /*
     * The downloading icon on the Top Navigation Bar
     */
    private ImageView      downloadView;
    /*
     * Search Icon on the Top Navigation Bar
     */
    private ImageView      searchView;
    /*
     * User icon on the Top Navigation Bar
     */
    private ImageView      userView;

    public RecommendTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate with a non-null root attaches the layout to this bar, so the
        // icons are children of this view.
        LayoutInflater.from(context).inflate(R.layout.fragment_phone_recommended_topbar, this);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Both fields are read at click time, so changing the listener or the flag after
                // construction takes effect on the next tap.
                if (listener != null && visible)
                    listener.onLogoClick();
            }
        });
        vipView = (ImageView) findViewById(R.id.iv_vip);
        vipView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null && visible)
                    listener.onVipClick();
            }
        });
        historyView = (ImageView) findViewById(R.id.iv_history);
        historyView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null && visible)
                    listener.onHistoryClick();
            }
        });
        downloadView = (ImageView) findViewById(R.id.iv_download);
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null && visible)
                    listener.onDownloadClick();
            }
        });
        searchView = (ImageView) findViewById(R.id.iv_search);
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null && visible)
                    listener.onSearchClick();
            }
        });
        userView = (ImageView) findViewById(R.id.iv_user);
        userView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null && visible)
                    listener.onUserClick();
            }
        });
    }

    public RecommendTopBar(Context context) {
        this(context, null);
    }

    /**
     * Only changes the flag checked by the click handlers; the bar's View visibility is untouched.
     */
    public void setVisible(boolean flag) {
        visible = flag;
    }

    public void setOnTopBarItemSelectedListener(TopBarListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback corresponds to exactly one icon, and none receives the clicked view.
     */
    public static interface TopBarListener {
        public abstract void onDownloadClick();

        public abstract void onHistoryClick();

        public abstract void onLogoClick();

        public abstract void onSearchClick();

        public abstract void onUserClick();

        public abstract void onVipClick();
    }
}
