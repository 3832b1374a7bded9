package com.huawei.lark.push.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.MessageListener;

import java.util.List;
import java.util.Map;

/**
 * The public SDK surface; each callback receives a map of result fields.
 */
public interface ILarkPushManager {

    /**
     * 进行push sdk的初始化
     * @param context application的上下文，内部需要所以务必传入application的上下文
     */
    void init(@NonNull Context context);

    /**
     * 设置日志的输出级别
     * @param level 输出日志文件的级别
     */
    void setLogState(int level);

    /**
     * push sdk的开启
     * @param callback 回调用于获取结果
     */
    void startPush(Callback<Map<String,String>> callback);

    /**
     * push sdk的关闭
     * @param callback 回调用于获取结果
     */
    void stopPush(Callback<Map<String,String>> callback);

    /**
     * 设置监听消息的listener
     * @param listener 传入的listener
     */
    void setPushMessageListener(MessageListener listener);

    /**
     * 绑定指定的账号
     * @param accountId 绑定的账号
     * @param cookie cookie
     * @param callback 回调用于获取结果
     */
    void bindAccount(String accountId, String cookie, Callback<Map<String, String>> callback);

    /**
     * 解绑当前的账号
     * @param callback 回调用于返回处理的结果
     */
    void unBindAccount(Callback<Map<String, String>> callback);

    /**
     * 订阅主题
     * @param topic 主题
     * @param callback 回调用于获取结果
     */
    void subscribeTopic(String topic, Callback<Map<String, String>> callback);

    /**
     * 取消订阅主题
     * @param topic 要取消订阅的主题
     * @param callback 回调用于获取结果
     */
    void unSubscribeTopic(String topic, Callback<Map<String, String>> callback);

    /**
     * 获取本地的log文件名
     * @return 返回本地log的列表
     */
    List<String> getLocalLogList();

    /**
     * 上传本地日志文件
     *
     * @param logName log文件名
     * @param callback 上传的回调
     */
    void uploadLogFile(String logName, Callback<Map<String,String>> callback);
}
