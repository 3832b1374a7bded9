/*
 * Shows toast messages through one shared Toast that is created on first use and reused
 * afterwards, so new text replaces the text on screen instead of queueing. showShortToast and
 * showLongToast(Context, String) pass through a suppression switch. The other public methods show
 * directly. showToastWithLimit also drops repeats of the same text shown within two seconds.
 */
package com.huawei.videocloud.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import com.huawei.videocloud.framework.utils.system.EnvironmentEx;

public final class ToastUtils {
    private static volatile Toast toast = null;
    private static Context toastContext = null;
    /**
     * While this is true, the private showToast drops the message, so showShortToast and
     * showLongToast(Context, String) show nothing.
     */
    private static boolean toastSuppressed = true;
    private static final long LIMIT_MILLIS = 2000L;
    private static String lastLimitedText;
    private static long lastLimitedTime;

    private static void showToast(Context context, String toastString, int duration) {
        if (!toastSuppressed) {
            show(context, toastString, duration);
        }
    }

    private static void show(Context context, String toastString, int duration) {
        // Double-checked locking on the volatile field ensures only one Toast is created when
        // several threads arrive first. The context of that first call is kept as the Toast's
        // context from then on.
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) {
                    toast = Toast.makeText(context, "", duration);
                    toastContext = context;
                }
            }
        }
        toast.setText(toastString);
        toast.show();
    }

    public static void showShortToast(Context context, String toastString) {
        showToast(context, toastString, 0);
    }

    public static void showLongToast(Context context, String toastString) {
        showToast(context, toastString, 1);
    }

    /**
     * The toasts below are the ones the user is meant to see; the suppression switch above holds
     * only for showShortToast and showLongToast(Context, String).
     */
    public static void showToast(Context context, String toastString) {
        show(context, toastString, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToastLong(Context context, String toastString) {
        show(context, toastString, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        Context context = EnvironmentEx.getApplicationContext();
        showToastLong(context, context.getString(resId));
    }

    /**
     * Shows the text unless the same text was shown less than LIMIT_MILLIS ago.
     */
    public static void showToastWithLimit(Context context, String toastString) {
        long now = SystemClock.elapsedRealtime();
        // For example, "Saved" shown at 1000 ms and again at 2500 ms is dropped, since 1500 <
        // 2000. A dropped call does not reset the time, so a third call at 3100 ms shows. Null
        // text is never dropped.
        if (toastString != null && toastString.equals(lastLimitedText) && now - lastLimitedTime < LIMIT_MILLIS) {
            return;
        }
        lastLimitedText = toastString;
        lastLimitedTime = now;
        showToast(context, toastString);
    }
}
