/*
 * Reads and derives screen measurements for UI layout: full and usable display size, dp-to-pixel
 * conversion, status, action and navigation bar heights, orientation and screen-on state. Most
 * methods measure the default display through the application context from EnvironmentEx;
 * getScreenSize instead needs an Activity. Class initialisation computes NAVI_HEIGHT and the
 * navBarInRSideInLandMode flag once, so those two values do not follow later configuration
 * changes. Framework internals are reached through reflection and hidden APIs, with fallbacks
 * where such calls can fail.
 */
package com.huawei.videocloud.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.IWindowManager;
import android.view.WindowManager;

import com.huawei.videocloud.framework.utils.system.EmuiUtils;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.Method;

/**
 * 描述：用于屏幕相关尺寸信息的获取或计算
 */
public final class ScreenUtils {
    /**
     * Added before truncating to int so that dip2px rounds to the nearest pixel instead of always
     * rounding down.
     */
    private static final float CORRECTION_CONSTANT = 0.5f;
    /**
     * Computed once when the class loads; stays 0 if the internal resource cannot be resolved.
     */
    public static final int NAVI_HEIGHT = loadNaviBarHeight();

    /**
     * Looked up once at class load; isScreenOn treats a null manager as screen off.
     */
    private static final PowerManager PM = (PowerManager) EnvironmentEx.getApplicationContext().getSystemService(Context.POWER_SERVICE);

    private static final String TAG = "ScreenUtils";

    private ScreenUtils() {
    }

    /**
     * Returns the full physical size including system bars: getRealSize on API 17 and later, the
     * hidden getRawWidth and getRawHeight through reflection on API 14 to 16, and otherwise, or
     * when reflection fails, getWidth and getHeight. The context must be an Activity or the cast
     * throws ClassCastException.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            Point temp = new Point();
            display.getRealSize(temp);
            size.x = temp.x;
            size.y = temp.y;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                size.x = (Integer) mGetRawW.invoke(display);
                size.y = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                Logger.d(TAG, "getScreenSize, exception: " + e);
                size.x = display.getWidth();
                size.y = display.getHeight();
            }
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * On API 17 and later the real metrics include the area taken by system bars; older versions
     * report only the usable area.
     */
    private static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) EnvironmentEx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(metrics);
        } else {
            defaultDisplay.getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * Written only by the static initialiser below, so it reflects the display as it was at class
     * load.
     */
    private static boolean navBarInRSideInLandMode;

    static {
        setNavBarInRSideInLandMode(EnvironmentEx.getApplicationContext(), getDisplayMetrics());
    }

    private static void setNavBarInRSideInLandMode(Context context, DisplayMetrics displayMetrics) {
        // Uses the shorter side so the result does not depend on orientation. Example: 1080x1920
        // px at density 3.0 gives 1080 / 3.0 = 360 dp, below 600, so the flag becomes true.
        int minSizePx = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        int dpi = (int) (minSizePx / displayMetrics.density);

        // When the vendor extension theme style resource exists, a shortest side of exactly 600 dp
        // still counts as small; otherwise 600 dp counts as large.
        int emuiStyleId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (emuiStyleId != 0) {
            navBarInRSideInLandMode = dpi <= 600;
        } else {
            navBarInRSideInLandMode = dpi < 600;
        }
    }

    public static boolean isNavBarInRSideInLandMode() {
        return navBarInRSideInLandMode;
    }

    /**
     * Uses getMetrics rather than getRealMetrics, so on API 17 and later this width excludes
     * system bar areas, whereas getDisplayMetricsHeight includes them.
     */
    public static int getDisplayMetricsWidth() {
        WindowManager wm = (WindowManager) EnvironmentEx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDisplayMetricsHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28 px.
     */
    public static int dip2px(float dpValue) {
        final float scale = getDisplayMetrics().density;
        return (int) (dpValue * scale + CORRECTION_CONSTANT);
    }

    public static int getDisplayWidth() {
        return getDisplaySize().x;
    }

    public static int getDisplayHeight() {
        return getDisplaySize().y;
    }

    /**
     * getSize reports the area available to the app, so unlike getScreenSize it leaves out space
     * taken by system decorations.
     */
    private static Point getDisplaySize() {
        WindowManager wm = (WindowManager) EnvironmentEx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static boolean isLandscape() {
        Context context = EnvironmentEx.getApplicationContext();
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOn() {
        if (PM != null) {
            return PM.isScreenOn();
        } else {
            return false;
        }
    }

    /**
     * Asks the window manager service, through hidden framework APIs, about the default display. A
     * null service gives false, while a failed remote call is logged and reported as true.
     */
    public static boolean hasNavigationBar() {
        IWindowManager windowManager = IWindowManager.Stub.asInterface(
                ServiceManager.getService(Context.WINDOW_SERVICE));
        try {
            if (null != windowManager && windowManager.hasNavigationBar(android.view.Display.DEFAULT_DISPLAY)) {
                return true;
            }
        } catch (RemoteException e) {
            Logger.e(TAG, "hasNavigationBar failed. ", e);
            return true;
        }
        return false;
    }

    public static int getStatusBarHeight() {
        Resources res = EnvironmentEx.getApplicationContext().getResources();
        int height;

        // getIdentifier returns 0 when the name is unknown, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        height = res.getDimensionPixelSize(resourceId);

        return height;
    }

    public static int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        Resources res = EnvironmentEx.getApplicationContext().getResources();
        int actionBarHeight;
        // Prefers the vendor extension action bar dimension when it exists; otherwise it resolves
        // the theme's actionBarSize attribute and converts that complex dimension to pixels with
        // the current display metrics.
        if (res.getIdentifier("emui_action_bar_default_height", "dimen", "androidhwext") != 0) {
            actionBarHeight = res.getDimensionPixelSize(res.getIdentifier("emui_action_bar_default_height", "dimen", "androidhwext"));
        } else {
            EnvironmentEx.getApplicationContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, res.getDisplayMetrics());
        }

        return actionBarHeight;
    }

    public static boolean isNaviBarHide() {
        boolean hide;
        // Newer system versions keep the minimised-navigation-bar flag in Settings.Global and
        // older ones in Settings.System; "1" means hidden, and a missing value counts as shown.
        if (EmuiUtils.VERSION.EMUI_SDK_INT > 9 && Build.VERSION.SDK_INT >= 17) {
            hide = "1".equals(Settings.Global.getString(EnvironmentEx.getApplicationContext().getContentResolver(), "navigationbar_is_min"));
        } else {
            hide = "1".equals(Settings.System.getString(EnvironmentEx.getApplicationContext().getContentResolver(), "navigationbar_is_min"));
        }
        Logger.i(TAG, "is navigation bar hide " + hide);
        return hide;
    }

    /**
     * Reads the integer id of the framework's internal navigation_bar_height dimension by
     * reflection, parses it from its string form (0 on failure) and resolves it to pixels through
     * ResUtils. Only the three listed reflective exceptions are caught, and the result stays 0
     * when any of them occurs.
     */
    public static int loadNaviBarHeight() {
        int naviBarHeight = 0;
        try {
            Class<?> dimenCls = Class.forName("com.android.internal.R$dimen");
            Object res = ReflectionUtils.getFieldValue(dimenCls, "navigation_bar_height", dimenCls.newInstance());
            if (res != null) {
                naviBarHeight = ResUtils.getDimensionPixelSize(MathUtils.parseInt(res.toString(), 0));
            }
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "loadNaviBarHeight failed: ", e);
        } catch (InstantiationException e) {
            Logger.e(TAG, "loadNaviBarHeight failed: ", e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "loadNaviBarHeight failed: ", e);
        }
        return naviBarHeight;
    }

    /**
     * Derives item height from width by style: 1 is a 2:3 poster (200 wide gives 200 * 3 / 2 =
     * 300) and 2 is 16:9 (320 wide gives 320 * 9 / 16 = 180). Integer division truncates, and any
     * other style yields 0.
     */
    public static int getColumnViewHeight(int width, int itemStyle) {
        int height = 0;
        switch (itemStyle) {
            // poster style, 2:3
            case 1:
                height = width * 3 / 2;
                break;
            // landscape style, 16:9
            case 2:
                height = width * 9 / 16;
                break;
            default:
                break;
        }
        return height;
    }
}
