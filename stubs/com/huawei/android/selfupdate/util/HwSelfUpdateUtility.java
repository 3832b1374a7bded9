// Stand-in for the self-update SDK's utility class: only the member the app calls.
package com.huawei.android.selfupdate.util;

import android.content.Context;

import java.io.File;

public final class HwSelfUpdateUtility {

    private HwSelfUpdateUtility() {
    }

    /**
     * The folder, inside the app's own storage, where an update package is downloaded.
     */
    public static String getInternalDownloadRootPath(Context context) {
        return new File(context.getFilesDir(), "selfupdate").getAbsolutePath();
    }
}
