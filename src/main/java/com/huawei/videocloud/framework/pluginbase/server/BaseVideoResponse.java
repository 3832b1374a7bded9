/*
 * Holds HttpStatus, the result status carried by fetcher data and FetcherInfo.
 */
package com.huawei.videocloud.framework.pluginbase.server;

/**
 * 视频服务响应基类
 */
public class BaseVideoResponse {

    /**
     * 请求结果状态
     */
    public enum HttpStatus {
        HttpSuccess, SocketError, IllegalInputParam, InnerError
    }
}
