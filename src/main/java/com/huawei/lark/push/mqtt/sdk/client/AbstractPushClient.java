/*
 * Holds the shared logic for handing push registration data to a push service process. init must
 * run first: it takes the context from PushInfoHolder and registers a receiver for the
 * start-process action. startPush prefers a push service already running for the runtime
 * environment and broadcasts a stop action if that service's version metadata is lower than this
 * app's. Otherwise it picks the latest installed service. setPushInfo sends each bundle by
 * startService intent, or queues it until a service has been chosen.
 */
package com.huawei.lark.push.mqtt.sdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.servicelookup.PushServiceProvider;
import com.huawei.lark.push.mqtt.servicelookup.mcloud.McloudPushServiceProvider;
import com.huawei.lark.push.mqtt.sdk.update.PushProcessControllerBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractPushClient implements IMqttPushClient {

    /**
     * Null until startService runs, and still null if no service was found; while it is null,
     * setPushInfo queues bundles.
     */
    private ServiceInfo currentServiceInfo;

    /**
     * Every access happens inside a synchronized method of this instance.
     */
    private List<Bundle> bundleList = new ArrayList<>();
    /**
     * getTag runs during field initialisation, before the subclass constructor body, so an
     * override must not read subclass fields.
     */
    protected String TAG = getTag();
    protected Logger2 larkPushLog = PrefixedLogger.Holder.INSTANCE;
    protected PushInfoHolder larkPushInfoHolder = PushInfoHolder.getInstance();

    private PushServiceProvider serviceInfoProvider = new McloudPushServiceProvider();

    private Context mContext;

    protected void init() {
        mContext = larkPushInfoHolder.context;
        registerProcessControllerBroadcast();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected void registerProcessControllerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_START_IOT_SERVICE_PROCESS");
        // The priority is this app's own version metadata value, so in ordered broadcasts of this
        // action, apps that carry higher versions receive it first.
        intentFilter.setPriority(PushUtils.getIntMetadata(mContext, serviceInfoProvider.getVersionMetaKey()));
        mContext.registerReceiver(new PushProcessControllerBroadcastReceiver(), intentFilter);
    }

    protected abstract String getTag();

    @Override
    public void startPush() {
        larkPushLog.info(TAG, "startPush");
        String env = larkPushInfoHolder.getRuntimeEnv();
        ServiceInfo serviceInfo = serviceInfoProvider.findRunningService(mContext, env);
        // A running service stays chosen even when it is older. For example, if it is running
        // version 3 and this app carries 5, the stop broadcast is sent and bundles still go to the
        // version 3 service.
        if (serviceInfo != null) {
            // 正在使用的服务版本低于本应用携带的版本时，通知其停止
            int serviceVersionCode = PushUtils.getIntMetadata(mContext,serviceInfoProvider.getVersionMetaKey());
            // Bundle.getInt returns 0 when the key is absent, so a service without the metadata
            // counts as older than any positive version.
            int usingServiceVersionCode = serviceInfo.applicationInfo.metaData.getInt(serviceInfoProvider.getVersionMetaKey());
            if (usingServiceVersionCode < serviceVersionCode) {
                stopLowerVersionService(usingServiceVersionCode, serviceVersionCode);
            }
        } else {
            ResolveInfo latestService = serviceInfoProvider.selectLatestService(
                    serviceInfoProvider.queryServices(mContext, env));
            // If nothing is installed, serviceInfo is null and every bundle stays queued.
            serviceInfo = latestService == null ? null : latestService.serviceInfo;
        }
        startService(serviceInfo);
    }


    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public void stopLowerVersionService(int usingServiceVersionCode, int serviceVersionCode) {
        larkPushLog.info(TAG, "Using service version code is " + usingServiceVersionCode + ", will start service code is " + serviceVersionCode + " and in the app: ");
        Intent intent = new Intent();
        intent.setAction("ACTION_STOP_IOT_SERVICE_PROCESS");
        mContext.sendBroadcast(intent);
    }


    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected synchronized void startService(ServiceInfo serviceInfo) {

        currentServiceInfo = serviceInfo;
        Bundle bundle = getServiceStartBundle();

        // The new start bundle is appended after earlier queued ones, so older data is sent first.
        // The queue is copied and cleared before sending because setPushInfo re-adds to bundleList
        // when no service is set, which keeps re-queued bundles out of the list being iterated.
        bundleList.add(bundle);
        List<Bundle> pendingList = new ArrayList<>(bundleList);
        bundleList.clear();
        Iterator<Bundle> iterator = pendingList.iterator();
        while (iterator.hasNext()) {
            Bundle tmpBundle = iterator.next();
            larkPushLog.debug(TAG, "startService");
            setPushInfo(tmpBundle);
            iterator.remove();
        }

    }

    @Override
    public synchronized void setPushInfo(Bundle bundle) {
        if (currentServiceInfo != null) {
            Intent intent = new Intent(serviceInfoProvider.buildActionName(larkPushInfoHolder.getRuntimeEnv()));
            larkPushLog.info(TAG, "highest! packageName=== " + currentServiceInfo.applicationInfo.packageName);
            intent.setPackage(currentServiceInfo.applicationInfo.packageName);
            intent.putExtras(bundle);
            // startService returns null when no matching service exists in the chosen package. The
            // same intent is then retried against this app's own package.
            if (mContext.startService(intent) == null) {
                larkPushLog.warn(TAG, "PushServiceProcess do not start");
                intent.setPackage(mContext.getPackageName());
                mContext.startService(intent);
            }
        } else {
            larkPushLog.info(TAG, "还未开始启动服务，加入待发送列表");
            bundleList.add(bundle);
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected Bundle getServiceStartBundle() {
        Bundle bundle = new Bundle();
        Map<String, String> serviceMap = new HashMap<>();
        serviceMap.put("app_Id", larkPushInfoHolder.getAppId());
        serviceMap.put("packageName", larkPushInfoHolder.context.getPackageName());
        // The map is cast to HashMap because putSerializable needs a Serializable value.
        bundle.putSerializable("register_info", (HashMap) serviceMap);
        return bundle;
    }

}
