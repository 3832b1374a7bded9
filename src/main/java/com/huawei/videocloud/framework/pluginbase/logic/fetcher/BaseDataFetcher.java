package com.huawei.videocloud.framework.pluginbase.logic.fetcher;

/**
 * 数据获取器基类
 */
public abstract class BaseDataFetcher {
}
