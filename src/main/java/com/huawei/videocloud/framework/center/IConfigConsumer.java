/*
 * Declares a consumer's readable and writable keys, which ConfigCenter reads at each registration;
 * a null array grants no keys.
 */
package com.huawei.videocloud.framework.center;

/**
 * 配置消费者：声明可读、可写的配置项，并接收配置变化
 */
public interface IConfigConsumer {

    /**
     * 注册时传入读写配置的入口
     */
    void setConfigFetcher(IConfigFetcher configFetcher);

    String[] registerReadableConfig();

    String[] registerWritableConfig();

    /**
     * 可读的配置项被写入新值时调用
     */
    void onConfigChange(String key, Object obj);
}
