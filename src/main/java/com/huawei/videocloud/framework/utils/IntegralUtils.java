/*
 * Holds process-wide state for the points feature and builds its page URLs from the
 * cfg_top_integral_info configuration value. That value is treated as a JSON object, and the
 * feature counts as enabled whenever the value is non-empty. getIntegralUrl, getBirthdayUrl and
 * getCategoryId each re-read and re-parse the value on every call. The URLs get a query string
 * with the platform and a language tag prefixed by layout direction; the points page also gets the
 * check-in flag set through setIsClickCheckIn. The static fields are plain, unsynchronised statics
 * shared by every caller.
 */
package com.huawei.videocloud.framework.utils;

import android.text.TextUtils;
import android.view.View;

import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.elrotec.framework.plugable.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * integral utilities
 *
 */

public class IntegralUtils {
    private static final String TAG = "IntegralUtils";

    private IntegralUtils() {
    }

    /**
     * isClickCheckIn
     */
    private static boolean isClickCheckIn = false;

    /**
     * setIsClickCheckIn
     *
     * @param isClickCheckIn isClickCheckIn
     */
    public static void setIsClickCheckIn(boolean isClickCheckIn) {
        IntegralUtils.isClickCheckIn = isClickCheckIn;
    }

    /**
     * get isClickCheckIn
     *
     * @return isClickCheckIn isClickCheckIn
     */
    public static boolean isIsClickCheckIn() {
        return isClickCheckIn;
    }

    /**
     * the phone number
     */
    private static String phoneNumber;

    /**
     * set phoneNumber
     *
     * @param phoneNumber phoneNumber
     */
    public static void setPhoneNumber(String phoneNumber) {
        IntegralUtils.phoneNumber = phoneNumber;
    }

    /**
     * get the phone number
     *
     * @return the phone number
     */
    public static String getPhoneNumber() {
        return IntegralUtils.phoneNumber;
    }

    /**
     * the user id
     */
    private static String userId;

    /**
     * set the userId
     *
     * @param userId the user id
     */
    public static void setUserId(String userId) {
        IntegralUtils.userId = userId;
    }

    /**
     * get the user id
     *
     * @return the user id
     */
    public static String getUserId() {
        return IntegralUtils.userId;
    }

    /**
     * first level category ID
     */
    private static String firstCategoryId = "";

    /**
     * set first category id
     *
     * @param categoryId category id
     */
    public static void setFirstCategoryId(String categoryId) {
        IntegralUtils.firstCategoryId = categoryId;
    }

    /**
     * return whether support integral
     *
     * @return support integral
     */
    public static boolean isIntegralEnable() {
        String integralInfo = (String) ConfigCenterWrapper.getInstance()
                .get("cfg_top_integral_info");
        // Only checks that the value is present; malformed JSON still counts as enabled, and the
        // URL builders catch the parse error later.
        return !TextUtils.isEmpty(integralInfo);
    }


    /**
     * get integral url
     *
     * @return integral url
     */
    public static String getIntegralUrl() {
        String integralUrl = "";
        if (!isIntegralEnable()) {
            Logger.i(TAG, "getIntegralUrl: not support,return");
            return integralUrl;
        }
        String integralInfo = (String) ConfigCenterWrapper.getInstance()
                .get("cfg_top_integral_info");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(integralInfo);

            // optString returns an empty string when the key is absent, so the result would then
            // hold only the query parameters.
            integralUrl = jsonObject.optString("integralUrl");
            // Example: with language en, a left-to-right layout and the flag set, this yields
            // <integralUrl>?from=android&lang=F_en&check=1.
            integralUrl = integralUrl + integralUrlParameter() + checkInParameter();
        } catch (JSONException e) {
            Logger.e(TAG, "JSONException: " + e.getMessage());
        }

        return integralUrl;
    }

    /** to show check in in Integral view,Whether to directly display the check in image
     * @return parameters to pass
     */
    private static String checkInParameter() {
        final String check = "&check=";
        String checkText = "0";
        if (isClickCheckIn) {
            checkText = "1";
        } else {
            checkText = "0";
        }
        // Produces &check=1 after a check-in click and &check=0 otherwise; it is appended after
        // integralUrlParameter, which supplies the leading '?'.
        checkText = check + checkText;
        return checkText;
    }

    private static String integralUrlParameter() {
        // A missing language value is concatenated as the text null, e.g. lang=F_null.
        String userLanguageType = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
        final String  urlFixationParameter = "android&lang=";
        String languageTypeString;
        // F_ is used for a left-to-right system layout and W_ for any other direction.
        if (ViewUtils.getSystemDirection() == View.LAYOUT_DIRECTION_LTR) {
            languageTypeString = "F_" + userLanguageType;
        } else {
            languageTypeString = "W_" + userLanguageType;
        }
        return "?from=" + urlFixationParameter + languageTypeString;
    }

    /**
     * get birthday url
     *
     * @return birthday url
     */
    public static String getBirthdayUrl() {
        String birthdayUrl = "";
        if (!isIntegralEnable()) {
            return birthdayUrl;
        }
        String integralInfo = (String) ConfigCenterWrapper.getInstance()
                .get("cfg_top_integral_info");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(integralInfo);
            birthdayUrl = jsonObject.optString("birthdayUrl");
            // Same query as the points URL, but without the check-in flag.
            birthdayUrl = birthdayUrl + integralUrlParameter();
        } catch (JSONException e) {
            Logger.e(TAG, "JSONException: " + e.getMessage());
        }

        return birthdayUrl;
    }

    /**
     * get first level category ID, configured one first, else the stored first category id
     *
     * @return first level category ID
     */
    public static String getCategoryId() {
        String categoryId = "";

        if (!isIntegralEnable()) {
            Logger.i(TAG, "getCategoryId: not config ,return");
            return categoryId;
        }

        String integralInfo = (String) ConfigCenterWrapper.getInstance()
                .get("cfg_top_integral_info");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(integralInfo);

            categoryId = jsonObject.optString("categoryId");
            // A blank configured category is ignored in favour of the stored first category id.
            if (!StringUtils.isBlank(categoryId)) {
                return categoryId;
            }
        } catch (JSONException e) {
            Logger.e(TAG, "JSONException: " + e.getMessage());
        }
        // Also reached when the JSON cannot be parsed; the disabled case above returns an empty
        // string even if a first category was stored.
        return firstCategoryId;
    }
}
