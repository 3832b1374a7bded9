/*
 * Static helpers shared by the screens: feature switches read as strings from ConfigCenterWrapper,
 * screen and text measurements, a cheap blur, click throttling, preference access passed to
 * ViewUtils, and clearing an activity's images. None of them keeps state of its own. Throttling
 * state lives in ClickThrottle, and each switch is looked up again on every call.
 */
package com.huawei.videocloud.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.sdk.mem.bean.NamedParameter;

import java.util.List;

/**
 * Shared helpers of the screens: switches read from the config centre, sizes, and small settings.
 */
public final class StaticClass {

    /** Clicks closer together than this are one click. */
    private static final long FAST_CLICK_MILLIS = 500L;

    /** Banner posters are 750 x 424. */
    private static final float BANNER_RATIO = 424f / 750f;

    /** The blurred image is drawn from a copy this many times smaller. */
    private static final int BLUR_SCALE = 8;

    private StaticClass() {
    }

    /**
     * @return the value of the named parameter, or null when the list has none
     */
    public static String getNamedParameterValue(List<NamedParameter> parameters, String key) {
        if (parameters != null) {
            for (NamedParameter parameter : parameters) {
                // Null entries are skipped, and the first entry whose key matches wins, so later
                // duplicates are never read. The key itself must not be null, because equals is
                // called on it.
                if (parameter != null && key.equals(parameter.getKey())) {
                    return parameter.getValue();
                }
            }
        }
        return null;
    }

    public static int getDisplayMetricsWidth() {
        return ScreenUtils.getDisplayMetricsWidth();
    }

    /**
     * @param width banner width in px
     * @param columns kept for the callers; the banner keeps the poster ratio whatever it is
     * @return banner height in px
     */
    public static int getAdbannerHeight(int width, int columns) {
        // For example, a width of 1080 gives 1080 × 424 / 750 = 610.56, which rounds to 611. The
        // columns argument has no effect.
        return Math.round(width * BANNER_RATIO);
    }

    /**
     * @return the width in px of the text drawn at the size
     */
    public static int getCharacterWidth(String text, int textSizePx) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        // Null text is measured as empty and gives 0. ceil rounds a fractional width such as 37.2
        // up to 38, so the text is not cut.
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }

    /**
     * @return a blurred copy of the bitmap
     */
    public static Bitmap blur(Bitmap bitmap) {
        // Shrinking by 8 with filtering averages neighbouring pixels, so 1000 × 600 becomes 125 ×
        // 75. Math.max keeps sides under 8 px from reaching 0, which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / BLUR_SCALE),
                Math.max(1, bitmap.getHeight() / BLUR_SCALE), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * @return the first of the comma-separated (or other separator) values
     */
    public static String spliteString(String text, String separator) {
        if (text == null) {
            return null;
        }
        int index = text.indexOf(separator);
        // For "a,b,c" and "," this gives "a". With no separator the whole text comes back, and a
        // leading separator gives an empty string.
        return index < 0 ? text : text.substring(0, index);
    }

    public static boolean isFastClick() {
        // Uses the shared 500 ms interval, so two taps 300 ms apart count as one click.
        return ClickThrottle.isRapidRepeat(FAST_CLICK_MILLIS);
    }

    public static Object getSPData(Context context, String key, Object defaultValue) {
        return ViewUtils.getSPData(context, key, defaultValue);
    }

    public static void saveSPData(Context context, String key, Object value) {
        ViewUtils.saveSPData(context, key, value);
    }

    public static boolean hideBannerName() {
        // Only the exact string "1" hides the names; a missing key or any other value leaves them
        // shown.
        return "1".equals(ConfigCenterWrapper.getInstance().get("cfg_top_hide_banner_name"));
    }

    /** Download is on unless the config turns it off with "0". */
    public static boolean isDownLoadOpen() {
        return !"0".equals(ConfigCenterWrapper.getInstance().get("top_cfg_support_download"));
    }

    public static boolean isFaqOpen() {
        // Follows the same rule as download, and so do the feedback and agreement switches: a
        // missing key or any value except "0" leaves the feature on.
        return !"0".equals(ConfigCenterWrapper.getInstance().get("cfg_top_support_faq"));
    }

    public static boolean isFeedBackOpen() {
        return !"0".equals(ConfigCenterWrapper.getInstance().get("cfg_top_support_feedback"));
    }

    public static boolean supportAgreement() {
        return !"0".equals(ConfigCenterWrapper.getInstance().get("cfg_top_support_agreement"));
    }

    /**
     * @return the base URL of the feedback and FAQ pages
     */
    public static String userReback() {
        // A missing key gives null. A non-String value makes the cast throw ClassCastException.
        return (String) ConfigCenterWrapper.getInstance().get("cfg_mobile_web_base_url");
    }

    /**
     * Lets go of the images of a finished activity's views.
     */
    public static void recycleAll(Activity activity) {
        if (activity.getWindow() != null) {
            release(activity.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth first and clears each ImageView's drawable. Backgrounds and other
     * leaf views are left untouched.
     */
    private static void release(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
        }
    }
}
