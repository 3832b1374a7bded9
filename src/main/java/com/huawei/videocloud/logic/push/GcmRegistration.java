/*
 * Registers the device for push messages and reports the registration id to the server. The first
 * successful call to checkAndRegister, or the first after resetHasRegistered, starts a Timer that
 * fires every two minutes. On each tick it reads the cached id from private preferences, where the
 * id counts as invalid after an app version change or one-week expiry. It registers in the
 * background when the id is missing, and otherwise submits it once. submitDeviceInfo registers
 * pushHandler. A success message stops the timer and unregisters the handler, while a failure
 * message clears hasReported so the next tick submits again.
 */
package com.huawei.videocloud.logic.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.gcm.a;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.adapter.time.ServerTimeProvider;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.framework.pluginbase.logic.HandlerManager;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.AppUtils;
import com.huawei.videocloud.logic.LogicCenter;
import com.huawei.videocloud.ui.App;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.push.submitdeviceinfo.SubmitDeviceInfoResponse;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Timer;
import java.util.TimerTask;

public final class GcmRegistration {

    private static final String TAG = "GcmRegistration";

    /**
     * Marked volatile for the double-checked locking in getInstance.
     */
    private static volatile GcmRegistration instance ;

    /**
     * Set on the first call that finds a project id configured. It blocks a second looper until
     * resetHasRegistered clears it.
     */
    private boolean hasRegistered = false;
    private Timer timer = null;
    private String gcmProjectId;
    /**
     * Keeps ticks after the first submission from submitting again. Only the failure message
     * clears it.
     */
    private boolean hasReported = false;

    private GcmRegistration() {
    }

    public static GcmRegistration getInstance() {
        if (instance == null) {
            synchronized (GcmRegistration.class) {
                if (instance == null) {
                    instance = new GcmRegistration();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when this call started the looper. It returns false when no project id is
     * configured or registration has already started. Being synchronized, it stops two concurrent
     * callers from both starting a timer.
     */
    public final synchronized boolean checkAndRegister(final Activity activity) {
        boolean needDelayCheckGcmReg = false;
        gcmProjectId = (String)ConfigCenterWrapper.getInstance().get("cfg_top_gcm_project_id");
        Logger.i(TAG, "Device registering, project id=" + gcmProjectId);

        if (TextUtils.isEmpty(gcmProjectId)) {
            needDelayCheckGcmReg = false;
            return needDelayCheckGcmReg;
        }

        Logger.i(TAG, "checkAndRegister hasRegistered=" + hasRegistered);
        if (hasRegistered) {
            needDelayCheckGcmReg = false;
            return needDelayCheckGcmReg;
        } else {
            needDelayCheckGcmReg = true;
            hasRegistered = true;
        }

        startRegisterLooper(activity);

        return needDelayCheckGcmReg;
    }

    public final synchronized void resetHasRegistered() {
        hasRegistered = false;
    }

    private void startRegisterLooper(final Activity activity) {

        // 2 * 60 * 1000 = 120,000 ms, so one attempt every two minutes.
        final long period = 2 * 60 * 1000L;

        // Cancelling any existing timer first keeps at most one Timer alive.
        stopRegisterLooper();
        Logger.d(TAG, "startRegisterLooper ....");
        timer =  new Timer();
        TimerTask task =  new TimerTask() {
            public void run() {
                startRegisterAndReport(activity);
            }
        };
        // A delay of 0 runs the first attempt immediately on the timer's thread. It then repeats
        // until a success message stops it.
        timer.schedule(task, 0, period);

    }

    private void stopRegisterLooper() {
        if (timer != null) {
            Logger.d(TAG, "stopRegisterLooper ....");
            timer.cancel();
            timer = null;
        }
    }

    private void startRegisterAndReport(final Activity activity) {

        String regId = getRegistrationId(activity);
        Logger.i(TAG, "getRegistrationId:" + regId);
        // getRegistrationId returns an empty string for both a missing id and a stale one, so this
        // one check sends both cases to fresh registration.
        if (regId.length() == 0) {
            registerGcmBackground(activity);
        } else {
            reportToCateWayBackground(activity, regId);
        }
    }

    /**
     * register to GCM in background.
     *
     * @param activity current activity
     */
    private void registerGcmBackground(final Activity activity) {
        new BaseAsyncTask<String>(activity) {
            @Override
            public String call() throws IOException {
                a gcm = a.a(context);
                // Starting empty means an exception yields an empty result. onSuccess then skips
                // the report, nothing is stored, and the next timer tick tries to register again.
                String regid = "";
                try {
                    regid = gcm.a(gcmProjectId);
                    Logger.i(TAG, "GCM registering, registration id=" + regid);
                    // The id is stored before returning, so later timer ticks read it from
                    // preferences instead of registering again.
                    setRegistrationId(activity, regid);
                } catch (Exception e) {
                    Logger.e(TAG, "registerGcmBackground, exception:" + e.getMessage());
                }
                return regid;
            }

            @Override
            protected void onSuccess(String result) {
                // Report the new registration id
                if (!StringUtils.isEmpty(result)) {
                    Logger.i(TAG, "GCM registered, onSuccess" + result);
                    reportToCateWayBackground(activity, result);
                }
            }

            // only log failures of the background registration
            @Override
            protected void handleOnException(Exception e) {
                Logger.e(TAG, "handleOnException: " + e.toString());
            }
        }.execute();
    }

    private void reportToCateWayBackground(final Activity activity, final String regId) {
        // Whichever id reaches this point first is submitted. Later calls only log, until a
        // failure message resets the flag.
        if (!hasReported) {
            submitDeviceInfo(regId);
            hasReported = true;
        } else {
            Logger.d(TAG,"device info has reported, return.");
        }
    }

    /**
     * Always returns 0. The real outcome arrives later as a message to pushHandler.
     */
    public final int submitDeviceInfo(String regId) {
        // Send the registration ID to the server
        LogicCenter.getDefault().getLogicService().submitDeviceInfo(regId);
        // Listen response
        HandlerManager.getInstance().register(pushHandler);
        return 0;
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    Handler pushHandler = new Handler(App.getContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // device info submitted
                case 70000001:
                    ResultData resultData = null;
                    try {
                        resultData = (ResultData) msg.obj;
                    } catch (ClassCastException e) {
                        Logger.e(TAG, "parse ResultData exception:" + e.toString());
                    }
                    // A failed cast leaves resultData null. In that case the timer keeps running
                    // and the handler stays registered.
                    if (resultData != null) {
                        stopRegisterLooper();
                        HandlerManager.getInstance().unRegister(pushHandler);
                        SubmitDeviceInfoResponse submitDeviceInfoResponse = (SubmitDeviceInfoResponse) resultData.getData();
                        Logger.i(TAG, "submit device info success!"
                                + ",retcode: " + submitDeviceInfoResponse.getRetcode()
                                + " ,retmsg: " + submitDeviceInfoResponse.getRetmsg());
                    }
                    break;
                // submitting device info failed
                case 60000001:
                    // The handler stays registered, so once the next timer tick resubmits, its
                    // result is still received here.
                    hasReported = false;
                    Logger.i(TAG, "submit device info failed!");
                    break;
                default:
                    Logger.i(TAG, "submit device info other");
                    break;
            }
        }
    };

    /**
     * get registered regId.
     */
    private String getRegistrationId(Activity activity) {
        String reg_id = "";
        final SharedPreferences prefs = getGCMPreferences(activity);
        reg_id = prefs.getString("registration_id", "");
        if (reg_id.length() == 0) {
            Logger.w(TAG, "Registration not found in Preference.");
            reg_id = "";
        } else {
            // An app update or an expired registration invalidates the stored id
            int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
            int currentVersion = AppUtils.getVersionCode();
            if (registeredVersion != currentVersion || isRegistrationExpired(activity)) {
                Logger.w(TAG, "App version changed or registration expired or profile changed.");
                reg_id = "";
            }
        }
        return reg_id;
    }

    /**
     * Stores the registration id, app versionCode, and expiration time in the
     * GCM preferences.
     *
     * @param activity current activity
     * @param regId   registration id
     */
    private void setRegistrationId(Activity activity, String regId) {

        final SharedPreferences prefs = getGCMPreferences(activity);

        int appVersion = AppUtils.getVersionCode();
        Logger.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);

        // Set expiration date (one week)
        long expirationTime = ServerTimeProvider.getCurrentTime()
                + 604800000L;

        Logger.i(TAG, "Setting registration expiry time to "
                + new Timestamp(expirationTime));
        editor.putLong("onServerExpirationTimeMs", expirationTime);
        // commit writes synchronously. It is called from the background task's call(), not from
        // the UI thread.
        editor.commit();
    }

    private SharedPreferences getGCMPreferences(Activity activity) {
        // All entries go in one private preferences file named after this class,
        // "GcmRegistration".
        return activity.getSharedPreferences(GcmRegistration.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    private boolean isRegistrationExpired(Activity activity) {
        final SharedPreferences prefs = getGCMPreferences(activity);
        // checks if the information is not stale
        long expirationTime = prefs.getLong(
                "onServerExpirationTimeMs", -1);
        // A missing expiry reads as -1, which any current time exceeds, so it counts as expired.
        // Example: with an expiry of T + 604,800,000, a current time of T + 604,800,001 returns
        // true, and the stored id is discarded.
        return ServerTimeProvider.getCurrentTime() > expirationTime;
    }
}
