/*
 * Watches each activity's launch intent. When a notification-click intent arrives, it finds a
 * PushApi that can parse the intent and passes the extracted extras to the MessageListener.
 * onActivityCreated always handles the intent. onActivityResumed handles it only when it is a
 * different Intent object from the last one seen, so one click is not reported twice across create
 * and resume. All other lifecycle events are ignored.
 */
package com.huawei.lark.push.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.common.client.MessageListener;
import com.huawei.lark.push.common.client.PushApi;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 *
 * 管理消息点击行为的Activity生命周期回调.
 */

final class PushActivityCallbacks implements Application.ActivityLifecycleCallbacks
{
    private BasePushClient client;

    private MessageListener listener;

    private Intent lastIntent;

    private Activity currentActivity;

    PushActivityCallbacks(@NonNull BasePushClient client, @NonNull MessageListener listener)
    {
        this.client = client;
        this.listener = listener;
        // Publishes the same listener through the shared PushInfoHolder, so code reading the
        // holder reaches the object used for click dispatch here.
        PushInfoHolder.getInstance().listener = this.listener;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        Intent launchIntent = activity.getIntent();
        if (launchIntent != null)
        {
            // currentActivity is recorded before handling because findPushManagerByIntent takes
            // its application context from it.
            this.currentActivity = activity;
            lastIntent = launchIntent;
            this.handleIntent(launchIntent);
        }

    }

    @Override
    public final void onActivityStarted(Activity activity)
    {

    }

    @Override
    public final void onActivityResumed(Activity activity)
    {
        Intent launchIntent = activity.getIntent();
        // A reference comparison: when onResume follows onCreate with the same intent object,
        // nothing is handled; handling happens only after the activity's intent is replaced by a
        // new object.
        if (launchIntent != null && lastIntent != launchIntent)
        {
            this.currentActivity = activity;
            lastIntent = launchIntent;
            this.handleIntent(launchIntent);

        }
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {

    }

    @Override
    public final void onActivityStopped(Activity activity)
    {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {

    }

    /**
     * 在Activity.onCreate或Activity.onResume中进行逻辑处理
     */
    @VisibleForTesting
    private void handleIntent(Intent intent)
    {
        PushApi manager = client.getPushManager();

        // The client's selected manager is tried first; when none is selected or it does not
        // recognise the intent, every PushChannel is asked in turn.
        if (manager == null || !manager.handlesIntent(intent))
        {
            manager = findPushManagerByIntent(intent);
        }

        if (manager != null)
        {
            dispatchClickIntent(manager, intent);
        }
        else
        {
            PrefixedLogger.Holder.INSTANCE.warn("HandleIntent", "找不到PushManager处理");
        }
    }

    @VisibleForTesting
    private PushApi findPushManagerByIntent(Intent intent)
    {
        List<PushChannel> channels = Arrays.asList(PushChannel.values());
        PushApi manager;
        for (PushChannel channel : channels)
        {
            // Channels are tried in enum declaration order and the first manager that claims the
            // intent wins; channels that return null are skipped.
            manager = channel.getPushManager(currentActivity.getApplicationContext());
            if (manager != null && manager.handlesIntent(intent))
            {
                return manager;
            }
        }
        return null;
    }

    @VisibleForTesting
    private boolean dispatchClickIntent(PushApi pushManager, Intent intent)
    {
        if (pushManager != null)
        {
            Map<String, String> args = pushManager.extractExtras(intent);

            // A null map means the intent carried no push extras, so no click is reported and
            // false is returned.
            if (args != null)
            {

                listener.onNotificationClicked(args);
                return true;
            }
        }
        return false;
    }

}
