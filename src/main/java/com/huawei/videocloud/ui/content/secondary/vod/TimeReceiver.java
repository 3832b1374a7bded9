/*
 * Broadcast receiver that keeps the detail activity's player overlays current. On each time tick
 * it writes the clock as HH:mm. On each battery change it passes level, scale and charging state.
 * Both updates go to the multiple-view player and, when present, to the cast player view, and
 * nothing is updated while the multiple-view player is null.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.elrotec.framework.plugable.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <时间广播接收器>
 * 
 * 
 */
final class TimeReceiver extends BroadcastReceiver
{
    /** 输出日志 */
    private static final String TAG = "PhoneVodDetailActivity";

    /** Activity */
    final PhoneVodDetailActivity activity;
    /**
     * @param activity
     */
    TimeReceiver(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        if (intent != null && intent.getAction() != null)
        {
            // The null check comes before either action, so neither the time nor the battery
            // reaches the cast view while the main player view is missing.
            if (null == activity.playerMultipleView)
            {
                Logger.d(TAG, "Plz attention, suspend, null == playerMultipleView");
                return;
            }

            // The two actions are tested separately rather than as else-if, but an intent has one
            // action, so at most one branch runs.
            if ("android.intent.action.TIME_TICK".equals(intent.getAction()))
            {
                // The default locale is used, so five past two in the afternoon shows as 14:05.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.getDefault());
                String time = sdf.format(new Date());
                activity.playerMultipleView.setTimeText(time);
                if (null != activity.castPlayerView)
                {
                    activity.castPlayerView.setUpdateTime(time);
                }
            }
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction()))
            {
                int level = intent.getIntExtra("level", 0);
                // Missing extras fall back to level 0 of scale 100, which is 0 percent.
                int scale = intent.getIntExtra("scale", 100);
                int defaultStatus = 1;
                int status = intent.getIntExtra("status", defaultStatus);
                // Only the charging status counts as plugged in; a full or discharging status, or
                // the default of 1, gives false.
                boolean chargingPlugged = status == BatteryManager.BATTERY_STATUS_CHARGING;
                activity.playerMultipleView.updatePower(level, scale, chargingPlugged);
                if (null != activity.castPlayerView)
                {
                    activity.castPlayerView.updatePowerProgress2(level, scale, chargingPlugged);
                }
            }
        }
        else
        {
            Logger.d(TAG, "timePowerChangeReceiver: intent is null return");
        }
    }
}
