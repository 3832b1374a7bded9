package com.huawei.videocloud.framework.component.adjust;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.huawei.videocloud.framework.R;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;

import java.util.Map;

/**
 * Reports events to the Adjust SDK; does nothing when no Adjust app token is configured.
 */
public class AdjustManager {
    /**
     * Holds one eager singleton; the private constructor means getInstance() is the only way to
     * get an instance.
     */
    private static final String TAG = "AdjustManager";

    private static AdjustManager mInstance = new AdjustManager();

    private AdjustManager() {
    }

    public static AdjustManager getInstance() {
        return mInstance;
    }

    /**
     * Tracks an event without parameters.
     *
     * @param eventToken String
     */
    public void trackEvent(String eventToken) {
        // Every public method starts with this same guard. It only skips reporting when a context
        // exists and the app-token string resource is empty; if the context is null, the check is
        // passed and the event is still sent.
        Context context = EnvironmentEx.getApplicationContext();
        if (context != null && TextUtils.isEmpty(context.getString(R.string.m_adjust_apptoken))) {
            Logger.i(TAG, "traceEvent, adjustToken is empty, return.");
            return;
        }
        // An empty or null token would produce an event with no usable name, so nothing is sent.
        if (TextUtils.isEmpty(eventToken)) {
            Logger.i(TAG, "traceEvent, eventToken is empty, return.");
            return;
        }
        Logger.i(TAG, "trackEvent, eventToken = ".concat(String.valueOf(eventToken)));
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    /**
     * Tracks an event with one partner parameter.
     *
     * @param eventToken eventToken
     * @param key    key
     * @param value  value
     */
    public void trackEvent(AdjustEventToken eventToken, AdjustEventKey key, AdjustEventValue value) {
        Context context = EnvironmentEx.getApplicationContext();
        if (context != null && TextUtils.isEmpty(context.getString(R.string.m_adjust_apptoken))) {
            Logger.i(TAG, "traceEvent, adjustToken is empty, return.");
            return;
        }

        // A null key or value becomes null here, and traceEvent then drops the partner parameter
        // while still sending the event itself.
        String keyParam = key == null ? null : key.stringValue();
        String valueParam = value == null ? null : value.stringValue();
        traceEvent(eventToken, keyParam, valueParam);
    }

    /**
     * Tracks an event; the partner parameter is added only when key and value are both non-empty.
     *
     * @param eventToken eventToken
     * @param key    param's key.
     * @param value  param's value.
     */
    public void traceEvent(AdjustEventToken eventToken, String key, String value) {
        Context context = EnvironmentEx.getApplicationContext();
        if (context != null && TextUtils.isEmpty(context.getString(R.string.m_adjust_apptoken))) {
            Logger.i(TAG, "traceEvent, adjustToken is empty, return.");
            return;
        }

        // A missing token enum means there is no event name to send, so the call is logged and
        // dropped.
        if (eventToken == null) {
            Logger.w(TAG, "traceEvent, eventToken == null, return.");
            return;
        }
        Logger.d(TAG, "traceEvent, eventToken = " + eventToken.stringValue() + ", key = " + key + ", value = " + value);
        AdjustEvent adjustEvent = new AdjustEvent(eventToken.stringValue());
        // The parameter is added only when both parts are non-empty; with one part missing, the
        // event is still tracked but without parameters.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            adjustEvent.addPartnerParameter(key, value);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Tracks an event with every map entry as a partner parameter.
     *
     * @param eventToken eventToken
     * @param params Map
     */
    public void traceEvent(AdjustEventToken eventToken, Map<String, String> params) {
        Context context = EnvironmentEx.getApplicationContext();
        if (context != null && TextUtils.isEmpty(context.getString(R.string.m_adjust_apptoken))) {
            Logger.i(TAG, "traceEvent, adjustToken is empty, return.");
            return;
        }
        if (eventToken == null) {
            Logger.w(TAG, "traceEvent, eventToken == null, return.");
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken.stringValue());
        // Unlike the single-pair overload, map entries are passed on without any empty checks, so
        // null or empty keys and values go straight to the SDK. A null or empty map still sends
        // the bare event.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                adjustEvent.addPartnerParameter(key, value);
                Logger
                        .d(TAG, "traceEvent, eventToken = " + eventToken.stringValue() + ", key = " + key + ", value = "
                                + value);
            }
        }
        Adjust.trackEvent(adjustEvent);
    }
}
