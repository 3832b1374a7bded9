package com.huawei.videocloud.framework.center;

/**
 * 配置读写入口，交给每个配置消费者；只能读写消费者注册过的配置项
 */
public interface IConfigFetcher {

    /**
     * @return 配置值；未注册为可读或未设置时为null
     */
    Object get(String key, IConfigConsumer consumer);

    /**
     * @return 是否写入成功；未注册为可写或类型不符时为false
     */
    boolean set(String key, Object value, IConfigConsumer consumer);
}
