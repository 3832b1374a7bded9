/*
 * Turns every fling into a single step to a neighbouring picture.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A gallery that moves by one picture for each swipe, however fast the swipe is.
 */
public class MGalleryView extends Gallery {
    public MGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe ending to the right of where it began acts as DPAD_LEFT, the previous picture;
        // otherwise it acts as DPAD_RIGHT. Velocity is ignored, and returning true keeps Gallery's
        // own fling from running.
        onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
