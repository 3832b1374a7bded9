/*
 * Shows a looping frame animation and a loading label inside a frame layout, which every
 * constructor inflates through initView. The public animating flag records whether startAnimation
 * or stopAnimation ran last. startIfIdle reads that flag so it does not restart a running
 * animation. stopAnimation hides the image but keeps its space in the layout.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.elrotec.framework.plugable.Logger;

/**
 * Pull to refresh displaying the view
 */
public class PullProgressView extends FrameLayout {
    /**
     * True from a successful startAnimation until stopAnimation; callers can read it directly.
     */
    public boolean animating;
    private ImageView               loadingImage;
    private AnimationDrawable       animation;
    /*
     * Loading text label
     */
    private TextView                loadingText;
    public PullProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    public PullProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public PullProgressView(Context context) {
        super(context);
        initView();
    }
    private void initView() {
        // Inflating with attachToRoot true adds the layout's children under this frame, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.pull_refreshing_progress_layout, this, true);
        loadingImage = (ImageView) findViewById(R.id.load_imagview_anim);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingText.setText(R.string.m_loading);

        try {
            // If the drawable resource is missing, the error is only logged and animation stays
            // null; stopAnimation checks for that before calling stop.
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.loadingview_anim);
            loadingImage.setImageDrawable(animation);
        } catch (Resources.NotFoundException e) {
            Logger.e("PullProgressView", e.getMessage());
        }
    }

    /**
     * Start the animation
     */
    public final void startAnimation(boolean flag) {
        // Returns without restarting when an animation is already running
        if (!flag || animation == null) {
            // The early return happens only when an animation is already marked running and either
            // flag is false or there is no drawable. So startAnimation(false) does nothing while
            // running, but startAnimation(true) calls start again.
            if (animating)
                return;
        }
        // The image must be made visible here because stopAnimation leaves it INVISIBLE.
        loadingImage.setVisibility(View.VISIBLE);
        animation.start();
        animating = true;
    }

    /**
     * Stop the animation
     */
    public final void stopAnimation() {
        if (animation != null)
            animation.stop();
        // INVISIBLE rather than GONE, so the view keeps its size and the surrounding layout does
        // not shift.
        loadingImage.setVisibility(View.INVISIBLE);
        animating = false;
    }

    /**
     * Start the animation if it is not running
     */
    public final void startIfIdle() {
        // Passes true so the call always gets past the guard in startAnimation; that guard is only
        // reached when nothing is running.
        if (!animating)
            startAnimation(true);
    }

    /**
     * Returns a fixed 4, whatever the view's state.
     */
    public int getLength() {
        return 4;
    }
}
