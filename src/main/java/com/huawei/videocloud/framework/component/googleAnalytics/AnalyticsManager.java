/*
 * An eagerly created singleton that sends screen views and events to Google Analytics.
 * initGoogleAnalytisLogic reads the configuration to set gaEnable and, when enabled and a context
 * exists, builds mTracker from the configured tracking id. sendScreenName and sendEvent do nothing
 * unless both the tracker and the flag are set. Every hit carries the BE id, user type, user id
 * and current network access type at indices 1 to 4, so the setters must run before a send for
 * those values to appear in it.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.b;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.e;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;

/**
 * Description：管理GA report
 * 
 */
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    private static AnalyticsManager instance = new AnalyticsManager();
    /**
     * Only supportGoogleAnalytic writes this. It resets the flag to false at the start of each
     * check, so a later init with changed configuration turns sending off even though mTracker
     * keeps its old value.
     */
    private boolean gaEnable = false;
    private e mTracker;
    private String mUserType = "";
    /**
     * Starts as "guest"; resetUserId puts this value back after logout.
     */
    private String mUserId = "guest";
    /**
     * Stored and returned only; neither send method reads it.
     */
    private String mLoginName = "";
    private String mBeId = "";
    /**
     * Set only after the GA check passes; both send methods pass it to
     * NetStateUtils.getAccessType.
     */
    private Context mContext;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * 赋值用户类型
     * 
     * @param userType 用户类型
     */
    public void setUserType(String userType) {
        mUserType = userType;
    }

    /**
     * @return 用户类型
     */
    public String getUserType() {
        return mUserType;
    }

    /**
     * 赋值用户id
     * 
     * @param userId
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getmLoginName() {
        return mLoginName;
    }

    public void setmLoginName(String mLoginName) {
        this.mLoginName = mLoginName;
    }
    
    /**
     * @return 用户id
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * 注销后重置为guest
     */
    public void resetUserId() {
        mUserId = "guest";
    }

    /**
     * 设置BEID
     * 
     * @param beId
     */
    public void setBeId(String beId) {
        mBeId = beId;
    }

    /**
     * 获取BEID
     * @return
     */
    public String getBeId() {
        return mBeId;
    }

    public void initGoogleAnalytisLogic() {
        Logger.d(TAG, "initGoogleAnalytisLogic.");
        // The check runs first, so with GA off mContext and mTracker keep whatever values they
        // held before.
        if (!supportGoogleAnalytic()) {
            Logger.w(TAG, "do not support GA ,do not init , just return");
            return;
        }

        mContext = EnvironmentEx.getApplicationContext();
        if (mContext == null) {
            Logger.w(TAG, "initGoogleAnalytisLogic no context return");
            return;
        }
        // The tracking id is read from configuration again here; supportGoogleAnalytic has already
        // required it to be non-empty.
        mTracker = b.a(mContext).a((String) ConfigCenterWrapper.getInstance().get(
                "cfg_top_ga_tracking_id"));
    }

    /**
     * 发送页面跳转数据
     * 
     * @param screenName 页面名称
     */
    public void sendScreenName(String screenName) {
        Logger.d(TAG, "send screenName " + screenName);

        // Needs both a tracker and the flag. For example, support set to "1" with an empty
        // tracking id leaves both unset, so the hit is skipped.
        if (mTracker == null || !gaEnable) {
            Logger.w(TAG, "do support GA or init failed ,just return");
            return;
        }
        mTracker.a("&cd", screenName);
        Logger.i("AnalyticsManager",
                "sendScreenName: mBeid "+mBeId+
                " mUserType "+mUserType+
                " mUserId"+mUserId +
                " netState "+ NetStateUtils.getAccessType(mContext));
        // Indices 1 to 4 are the BE id, user type, user id and access type, in the same order
        // sendEvent uses.
        c.c_2 builder = (c.c_2) new c.c_2()
                .a(1, mBeId).a(2, mUserType).a(3, mUserId)
                .a(4, NetStateUtils.getAccessType(mContext));
        mTracker.a(builder.a());
    }

    /**
     * 
     * @param event
     */
    public void sendEvent(AnalyticsEvent event) {
        Logger.d(TAG, "send sendEvent ");

        // The enable check comes before the null check, so a null event with GA off logs only the
        // first warning.
        if (mTracker == null || !gaEnable) {
            Logger.w(TAG, "do support GA or init failed ,just return");
            return;
        }

        if (event == null) {
            Logger.w(TAG, "event is null , return");
            return;
        }
        Logger.i("AnalyticsManager",
                "category is " + event.getCategory() + " lable is "
                        + event.getLabel() + " value is " + event.getValue()
                        + " action is " + event.getAction());
        // Build and send an Event.
        c.a builder = new c.a();
        // An empty category, action or label is left out of the hit rather than sent blank.
        if (!TextUtils.isEmpty(event.getCategory())) {
            builder.a("&ec", event.getCategory());
        }
        if (!TextUtils.isEmpty(event.getAction())) {
            builder.a("&ea", event.getAction());
        }
        if (!TextUtils.isEmpty(event.getLabel())) {
            builder.a("&el", event.getLabel());
        }
        if (!TextUtils.isEmpty(event.getValue())) {
            // The value must parse as a long, and it is sent in normalised form: "007" goes out as
            // "7". A value such as "1.5" or " 12" throws, is logged, and the event is still sent
            // without a value.
            try {
                builder.a("&ev", Long.toString(Long.parseLong(event.getValue())));
            } catch (NumberFormatException e) {
                    Logger.e(TAG,"Parse value has exception:" + e.getMessage());
            }
            
        }
        // These are the same four fields, at the same indices, as in sendScreenName.
        builder.a(1, mBeId);
        builder.a(2, mUserType);
        builder.a(3, mUserId);
        builder.a(4, NetStateUtils.getAccessType(mContext));

        Logger.i(TAG,
                "sendEvent: mBeid " + mBeId
                        + " mUserType " + mUserType
                        + " mUserId" + mUserId
                        + " netState " + NetStateUtils.getAccessType(mContext));
        mTracker.a(builder.a());
    }

    /**
     * GA is on only when the support value is exactly "1" and the tracking id is non-empty. "true"
     * or "01" count as off. As a side effect the result is written to gaEnable.
     */
    private boolean supportGoogleAnalytic() {
        gaEnable = false;
        String supportGA = (String) ConfigCenterWrapper.getInstance().get("cfg_top_support_ga");
        String gaKey = (String) ConfigCenterWrapper.getInstance().get("cfg_top_ga_tracking_id");
        Logger.d(TAG, "supportGA is " + supportGA);
        Logger.d(TAG, "trackingId is " + gaKey);

        if (!TextUtils.isEmpty(supportGA) && ("1".equals(supportGA)) && !TextUtils.isEmpty(gaKey)) {
            gaEnable = true;
        }
        Logger.i("AnalyticsManager", "supportGoogleAnalytic flag:" + gaEnable);
        return gaEnable;
    }

}
