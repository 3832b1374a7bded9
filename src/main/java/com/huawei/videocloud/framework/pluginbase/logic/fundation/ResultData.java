/*
 * Immutable wrapper of one service response; data may be of any type or null, and toString
 * includes it.
 */
package com.huawei.videocloud.framework.pluginbase.logic.fundation;

/**
 * 插件服务请求的结果，data为服务返回的响应对象
 */
public class ResultData {

    private final Object data;

    public ResultData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResultData{data=" + data + '}';
    }
}
