/*
 * Vertical, centered layout of an animation image above a text view. The image stays hidden until
 * showLoadImage makes it visible and starts the animation.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;

/**
 * Loading animation with a status text under it.
 */
public class LoadingBarView extends LinearLayout {

    private final ImageView loadingImage;

    private final TextView loadingText;

    private final AnimationDrawable animation;

    public LoadingBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // mutate gives this view its own drawable state, so the white color filter and the running
        // animation do not reach other users of the same resource. The cast requires the resource
        // to be an animation list.
        animation = (AnimationDrawable) getResources().getDrawable(R.drawable.loadingview_anim).mutate();
        loadingImage = new ImageView(context);
        loadingImage.setImageDrawable(animation);
        loadingImage.setVisibility(GONE);
        loadingText = new TextView(context);
        loadingText.setGravity(Gravity.CENTER);
        addView(loadingImage);
        addView(loadingText);
    }

    /**
     * Draws the animation and the text in white, for dark backgrounds.
     */
    public void setWhiteAnim() {
        // SRC_IN keeps each frame's shape and paints it white.
        animation.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        loadingText.setTextColor(Color.WHITE);
    }

    public void showLoadImage() {
        loadingImage.setVisibility(VISIBLE);
        animation.start();
    }

    public TextView getLoadingText() {
        return loadingText;
    }
}
