/*
 * Static helpers for views, plus typed access to the private preferences file named by SP_NAME.
 * Saving and reading choose the SharedPreferences method from the runtime type of the value or of
 * the default. A key must therefore be read back with a default of the same type it was saved
 * with.
 */
package com.huawei.videocloud.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * View helpers, and the small settings the views keep in shared preferences ("view_config").
 */
public final class ViewUtils {

    private static final String SP_NAME = "view_config";

    private ViewUtils() {
    }

    /**
     * Lets the image mirror itself in right-to-left layouts.
     */
    public static void setImageAutoMirrored(ImageView imageView, boolean autoMirrored) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable != null) {
            drawable.setAutoMirrored(autoMirrored);
        }
    }

    /**
     * Gives the status bar placeholder view the height of the status bar, which the translucent
     * status bar draws over.
     */
    public static void compatibleTranslucentStatus(View statusBar) {
        if (statusBar == null) {
            return;
        }
        // A view without layout params, as before it is added to a parent, is left unchanged.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        if (params != null) {
            params.height = ScreenUtils.getStatusBarHeight();
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public static void showOrHideTextView(TextView textView, String text) {
        // Null or empty text hides the view with GONE so that it takes no space; textView must not
        // be null.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return View.LAYOUT_DIRECTION_LTR or LAYOUT_DIRECTION_RTL, after the system language
     */
    public static int getSystemDirection() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    /**
     * @return whether playback is switched to the CDN address (setting "is_changed_cdn")
     */
    public static boolean getIsChagedCdnFlag(Context context) {
        // The setting must have been saved as a Boolean, or the typed read throws; when nothing is
        // saved the answer is false.
        return (Boolean) getSPData(context, "is_changed_cdn", false);
    }

    /**
     * Puts the new address in place of the scheme, host and port of the URL; an address without
     * a scheme replaces the host and port only.
     */
    public static String replaceIpInUrl(String url, String newAddress) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(newAddress)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String oldPrefix = uri.getScheme() + "://" + uri.getEncodedAuthority();
        String newPrefix = newAddress.contains("://") ? newAddress : uri.getScheme() + "://" + newAddress;
        if (newPrefix.endsWith("/")) {
            newPrefix = newPrefix.substring(0, newPrefix.length() - 1);
        }
        // A URL that does not start with its own parsed scheme and authority, such as one without
        // a scheme, comes back unchanged.
        return url.startsWith(oldPrefix) ? newPrefix + url.substring(oldPrefix.length()) : url;
    }

    /**
     * @return the saved value, of the type of the default value; the default when none is saved
     */
    public static Object getSPData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Each typed getter throws ClassCastException when the stored value is of another type. A
        // null default, or any type other than the four, reads the value as a String.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Saves a Boolean, Integer, Long, Float or (any other value as) String.
     */
    public static void saveSPData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // Types other than the four are saved as toString text, so a Double comes back only as a
        // String. A null value passed to putString removes the key. apply writes to disk in the
        // background, but reads see the new value at once.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
