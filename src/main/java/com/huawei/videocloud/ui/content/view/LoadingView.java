/*
 * Builds its own spinner image and loading text in code, centred in a vertical column. It starts
 * the frame animation when the view becomes shown on screen and stops it when the view is not.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;

/**
 * The turning spinner with "loading" under it, shown while a page waits for its data; it turns
 * only while it is shown.
 */
public class LoadingView extends LinearLayout {
    private final AnimationDrawable animation;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        // The drawable must be an animation list, or this cast throws.
        animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.loadingview_anim);
        image.setImageDrawable(animation);
        addView(image);
        TextView text = new TextView(context);
        text.setText(R.string.m_loading);
        text.setTextColor(context.getResources().getColor(R.color.c2));
        addView(text);
    }

    /**
     * Called when this view or any of its ancestors changes visibility. isShown checks the whole
     * chain up, so the spinner runs only when it is really on screen.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Guards calls that arrive before the constructor has assigned animation, while the final
        // field still reads null.
        if (animation == null) {
            return;
        }
        if (isShown()) {
            animation.start();
        } else {
            animation.stop();
        }
    }
}
