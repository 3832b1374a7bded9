/*
 * Supplies one push client instance, created eagerly and run through the inherited init() during
 * construction. stopPush turns a stop request into an unregister message: the app id from the
 * shared info holder goes into a map, the map goes into a Bundle, and the Bundle is handed to the
 * inherited setPushInfo.
 */
package com.huawei.lark.push.mqtt.sdk.client.impl;

import android.os.Bundle;

import com.huawei.lark.push.mqtt.sdk.client.AbstractPushClient;
import com.huawei.lark.push.mqtt.sdk.client.IMqttPushClient;

import java.util.HashMap;

public final class MqttPushClient extends AbstractPushClient {

    /**
     * 饿汉单例模式
     */
    private static final IMqttPushClient INSTANCE = new MqttPushClient();

    /**
     * Private so INSTANCE stays the only object; init() therefore runs once, during class
     * initialization.
     */
    private MqttPushClient() {
        init();
    }

    /**
     * @return 单例
     */
    public static IMqttPushClient getInstance() {
        return INSTANCE;
    }

    @Override
    public final void stopPush() {
        larkPushLog.debug(TAG, "停止推送");

        HashMap<String, String> unregisterInfo = new HashMap<>();
        unregisterInfo.put("app_Id", larkPushInfoHolder.getAppId());

        //设置发送给mqtt服务的注销的消息
        Bundle bundle = new Bundle();
        bundle.putSerializable("unregister_info", unregisterInfo);
        setPushInfo(bundle);
    }

    @Override
    protected final String getTag() {
        return "MqttPushClient";
    }
}
