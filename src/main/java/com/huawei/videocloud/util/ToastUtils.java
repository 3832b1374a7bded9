package com.huawei.videocloud.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private static volatile Toast toast = null;
    private static Context toastContext = null;
    /**
     * Starts true and nothing here clears it, so showToast shows nothing while it stays true.
     */
    private static boolean toastSuppressed = true;

    private static void showToast(Context context, String toastString, int duration) {
        if (!toastSuppressed) {
            // One Toast is shared and reused, so a new message replaces the text of one still
            // showing; duration and context come from the first call only.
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
    }

    public static void showShortToast(Context context, String toastString) {
        // 0 and 1 are Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
        showToast(context, toastString, 0);
    }

    public static void showLongToast(Context context, String toastString) {
        showToast(context, toastString, 1);
    }
}
