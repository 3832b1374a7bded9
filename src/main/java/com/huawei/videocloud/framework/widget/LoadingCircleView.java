/*
 * Shows a looping frame animation inside an inflated layout. The animation starts as soon as the
 * view is built, and startAni and stopAni then control it through a flag that isAnimationStarted
 * reports.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.videocloud.framework.R;
import com.elrotec.framework.plugable.Logger;

public class LoadingCircleView extends FrameLayout {
    private static final String TAG = "LoadingCircleView";
    private AnimationDrawable animation;
    private boolean isAnimaStarted;
    private ImageView loadingView;

    public LoadingCircleView(Context context) {
        super(context);
        init();
    }

    public LoadingCircleView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        init();
    }

    /**
     * Both constructors call this. If the animation drawable is not found, the failure is only
     * logged and animation stays null, so startAni and stopAni skip the drawable but still update
     * the flag.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_loading_circle_layout,this,true);
        this.loadingView = (ImageView) findViewById(R.id.iv_loading);
        try {
            this.animation = (AnimationDrawable) getResources().getDrawable(R.drawable.loadingview_anim);
            this.loadingView.setImageDrawable(this.animation);
            // The animation runs from construction, yet isAnimaStarted is left false, so
            // isAnimationStarted reports false until startAni is called.
            this.animation.start();
        } catch (Resources.NotFoundException e) {
            Logger.e(TAG, "init failed:" + e.getMessage());
        }
    }

    public void startAni() {
        // The flag stops a second start call while the view already counts as started.
        if (!isAnimaStarted && animation != null) {
            this.animation.start();
        }
        isAnimaStarted = true;
    }

    public void stopAni() {
        if (this.animation != null) {
            this.animation.stop();
        }
        isAnimaStarted = false;
    }

    public boolean isAnimationStarted(){
        return isAnimaStarted;
    }

}
