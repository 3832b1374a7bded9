/*
 * On each global layout pass of a root view, decides whether a PhoneMainActivity host should pad
 * its root view and passes that on. Padding is asked for only in portrait, when the bottom of the
 * window's visible frame lies above the real screen height, and only while the static
 * keyboardPaddingEnabled switch is on. getScreenSize reads the real display size reflectively and
 * returns zeros if that fails.
 */
package com.huawei.videocloud.ui.main.view;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.elrotec.framework.plugable.Logger;

public final class ActivityViewObserver {
    /**
     * Static, so one switch covers every instance; while false, the host is always told no
     * padding.
     */
    public static boolean keyboardPaddingEnabled;
    Activity activity;
    View rootView;

    public ActivityViewObserver(View view, Activity activity) {
        this.activity = activity;
        this.rootView = view;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // With no activity, or with a host of another type, the pass only logs and no
                // padding is set.
                if (ActivityViewObserver.this.activity == null) {
                    Logger.w("ActivityViewObserved", "resetLayoutByUsableHeight: mActivity is null return ");
                } else if (ActivityViewObserver.this.activity instanceof PhoneMainActivity) {
                    // Index 0 holds the width and index 1 the height, in pixels.
                    int[] screenSize = getScreenSize();
                    boolean z;
                    // In portrait, a visible frame shorter than the real screen height means part of it is covered.
                    if (screenSize[1] < screenSize[0]) {
                        // Landscape never pads. If the size read failed, both values are 0, so the
                        // portrait branch runs, 0 > rect.bottom is false, and no padding results.
                        z = false;
                    } else {
                        int i = screenSize[1];
                        Rect rect = new Rect();
                        ActivityViewObserver.this.rootView.getWindowVisibleDisplayFrame(rect);
                        // Example: a real height of 2340 with a visible bottom at 1500 pads; a
                        // bottom of 2340 does not.
                        if (i > rect.bottom) {
                            z = true;
                        } else {
                            z = false;
                        }
                    }
                    // The result is sent on every pass, including false, so padding is removed
                    // once the frame returns to full height.
                    z = z && keyboardPaddingEnabled;
                    ((PhoneMainActivity) ActivityViewObserver.this.activity).setRootViewPadding(z);
                } else {
                    Logger.w("ActivityViewObserved", " mActivity is not PhoneMainActivity return ");
                }
            }
        });
    }

    // Real screen size including system decorations, read through the reflective getRealMetrics call.
    final int[] getScreenSize() {
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        int[] iArr = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // On any exception the message is logged and the array stays at {0, 0}.
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(defaultDisplay, new Object[]{displayMetrics});
            iArr[0] = displayMetrics.widthPixels;
            iArr[1] = displayMetrics.heightPixels;
        } catch (Exception e) {
            Logger.e("ActivityViewObserved", "getAccurateScreenDpi: " + e.getMessage());
        }
        return iArr;
    }
}
