/*
 * Reads a dimension from the application context's resources, rounded to whole pixels;
 * EnvironmentEx must be registered first.
 */
package com.huawei.videocloud.framework.utils;

import com.huawei.videocloud.framework.utils.system.EnvironmentEx;

/**
 * Resource helpers on the application context.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static int getDimensionPixelSize(int resId) {
        return EnvironmentEx.getApplicationContext().getResources().getDimensionPixelSize(resId);
    }
}
