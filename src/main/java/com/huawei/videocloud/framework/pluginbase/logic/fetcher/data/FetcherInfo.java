/*
 * Immutable pair of where a response came from and its HttpStatus; cache true means the cache, and
 * the status is null if the constructor was given null.
 */
package com.huawei.videocloud.framework.pluginbase.logic.fetcher.data;

import com.huawei.videocloud.framework.pluginbase.server.BaseVideoResponse.HttpStatus;

/**
 * 一次响应的来源（是否来自缓存）和结果状态
 */
public class FetcherInfo {
    private final boolean cache;
    private final HttpStatus resultStatus;

    public FetcherInfo(boolean cache, HttpStatus resultStatus) {
        this.cache = cache;
        this.resultStatus = resultStatus;
    }

    public boolean isCache() {
        return cache;
    }

    public HttpStatus getResultStatus() {
        return resultStatus;
    }
}
