/*
 * Mutable holder for the result of one fetch, filled in by setters: the data, its HttpStatus, and
 * flags telling whether it came from the server or from the cache.
 */
package com.huawei.videocloud.framework.pluginbase.logic.fetcher.data;

import com.huawei.videocloud.framework.pluginbase.server.BaseVideoResponse.HttpStatus;

/**
 * 一次请求获取到的数据，及其来源（服务器或缓存）和结果状态
 */
public class FetcherDataWrapper<T> {
    /**
     * Until they are set, the data and status are null and both flags are false.
     */
    private T fetchedData;
    private HttpStatus resultStatus;
    private boolean serverBack;
    private boolean cacheBack;

    public T getFetchedData() {
        return fetchedData;
    }

    public void setFetchedData(T fetchedData) {
        this.fetchedData = fetchedData;
    }

    public HttpStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(HttpStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public boolean isServerBack() {
        return serverBack;
    }

    public void setServerBack(boolean serverBack) {
        this.serverBack = serverBack;
    }

    public void setCacheBack(boolean cacheBack) {
        this.cacheBack = cacheBack;
    }
}
