/*
 * Hooks a pre-draw listener onto the view while it is attached. Before each frame, the listener
 * compares the view's size and radius with the last ones it made a background for. Only when they
 * differ, and the radius and size are positive, does it capture the window content under the view,
 * pass it to StaticClass.blur and set the result as the background. The host view must forward its
 * attach and detach callbacks to onAttachedToWindow and bluronDetachedFromWindow.
 */
package com.huawei.videocloud.ui.content.util.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.videocloud.util.StaticClass;

/**
 * Gives a view a frosted background: while the view is attached, what lies under it in its window
 * is drawn, blurred and set as its background before a frame, once for each size and radius. A
 * radius of 0 turns it off.
 */
public class BlurCalculate {
    private final View view;

    /**
     * Read at every pre-draw, so a new radius takes effect at the next frame.
     */
    private int radius;

    /** The width, height and radius the background was last made for. */
    private long madeFor;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Width goes from bit 40 up, height into bits 20 to 39 and radius into the low 20
            // bits. For sizes and radii under 2^20, any change in one of them gives a different
            // key.
            long key = ((long) view.getWidth() << 40) ^ ((long) view.getHeight() << 20) ^ radius;
            // Zero-size views are skipped because a bitmap of width or height 0 cannot be created.
            if (key != madeFor && radius > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
                madeFor = key;
                blurBehind();
            }
            // Returning true lets the frame go ahead.
            return true;
        }
    };

    public BlurCalculate(View view) {
        this.view = view;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void onAttachedToWindow() {
        // Cleared so that a view attached again makes a fresh background even at the same size.
        madeFor = 0;
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Without this call, the listener would stay on the tree after the view leaves the window.
     */
    public void bluronDetachedFromWindow() {
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private void blurBehind() {
        View root = view.getRootView();
        int[] rootAt = new int[2];
        int[] viewAt = new int[2];
        root.getLocationInWindow(rootAt);
        view.getLocationInWindow(viewAt);
        // A new bitmap of the view's size is made each time the size or radius changes.
        Bitmap behind = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(behind);
        // Shifts the root by the view's offset inside the window, so the area under the view lands
        // at the bitmap's origin. A view at (0, 200) gives a shift of (0, -200).
        canvas.translate(rootAt[0] - viewAt[0], rootAt[1] - viewAt[1]);
        int visibility = view.getVisibility();
        // The view is hidden while the root draws, so its own current background is not captured;
        // its visibility is restored right after.
        view.setVisibility(View.INVISIBLE);
        root.draw(canvas);
        view.setVisibility(visibility);
        view.setBackground(new BitmapDrawable(view.getResources(), StaticClass.blur(behind)));
    }
}
