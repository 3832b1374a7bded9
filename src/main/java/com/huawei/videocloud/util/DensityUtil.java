/*
 * Converts density-independent pixels to screen pixels.
 */
package com.huawei.videocloud.util;

import android.content.Context;

/**
 * dp to px.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        // The added 0.5 rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
