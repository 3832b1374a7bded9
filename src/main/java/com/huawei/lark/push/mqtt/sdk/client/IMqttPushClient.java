/*
 * Contract for push clients: deliver or queue push data, and start or stop push.
 */
package com.huawei.lark.push.mqtt.sdk.client;

import android.os.Bundle;

public interface IMqttPushClient {

     /**设置推送所需的数据
     * @param bundle 从bundle获取数据并设置
     */
    void setPushInfo(Bundle bundle);

    /**
     * 配置并启动mqtt推送服务
     */
    void startPush();
    void stopPush();

}
