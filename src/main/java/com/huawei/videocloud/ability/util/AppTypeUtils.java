/*
 * Classifies the running app as system-related or user-installed from its package flags.
 * checkAppType reads the app's own PackageInfo and tests FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP
 * through the predicates below. The class holds no state, so the lazily created shared instance
 * and any directly constructed one behave the same.
 */
package com.huawei.videocloud.ability.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elrotec.framework.plugable.Logger;

public class AppTypeUtils {
    private static final String TAG = "AppTypeUtils";

    public static final String OTT_HIMOVIE = "OTT_HIMOVIE";

    private static AppTypeUtils gInstance = null;

    // App类型
    public static final int UNKNOW_APP = 0;
    public static final int USER_APP = 1;
    public static final int SYSTEM_APP = 2;
    public static final int SYSTEM_UPDATE_APP = 4;
    /**
     * 6 equals SYSTEM_APP | SYSTEM_UPDATE_APP, and checkAppType returns it for either flag rather
     * than 2 or 4.
     */
    public static final int SYSTEM_REF_APP = 6; // 系统应用或升级应用

    public AppTypeUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one shared instance.
     */
    public static synchronized AppTypeUtils getInstance() {
        if (gInstance == null) {
            gInstance = new AppTypeUtils();
        }

        return gInstance;
    }

    public int checkAppType(Context context) {
        // The result stays UNKNOW_APP only when the package lookup throws NameNotFoundException.
        int mResult = UNKNOW_APP;
        PackageInfo mPackInfo;
        try {
            mPackInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (isSystemApp(mPackInfo) || isSystemUpdateApp(mPackInfo)) {
                mResult = SYSTEM_REF_APP;
            } else {
                mResult = USER_APP;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "checkAppType, NameNotFoundException:" + e);
        }

        return mResult;
    }

    /**
     * 判断应用是否系统应用
     */
    public boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * 判断应用是否系统升级应用
     */
    public boolean isSystemUpdateApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * 判断应用是否用户安装应用
     */
    public boolean isUserApp(PackageInfo pInfo) {
        return (!isSystemApp(pInfo) && !isSystemUpdateApp(pInfo));
    }
}
