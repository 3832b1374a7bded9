/*
 * Abstracts one HTTP call: execute takes the URL, the method, the payload and the env name, and
 * returns the body.
 */
package com.huawei.lark.push.common.request;

import com.huawei.lark.push.common.payload.Payload;
import com.huawei.lark.push.common.request.impl.HttpMethod;

import java.net.URL;

/**
 * 发送网络请求，返回响应的内容，失败时返回null
 */
public interface HttpRequestHandler {
    String execute(URL url, HttpMethod method, Payload payload, String env);
}
