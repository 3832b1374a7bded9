/*
 * Defines the per-method steps that BaseHttpRequest.execute calls in a fixed order: buildUrl, then
 * applyHeaders after the connection is opened, then buildParams, then writeBody. HttpMethod holds
 * one implementation per request method.
 */
package com.huawei.lark.push.common.request.impl;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;

import com.huawei.lark.push.common.payload.Payload;

/**
 * applyHeaders must run before writeBody, because setting the method and properties is no longer
 * allowed once the output stream is open.
 */
interface NetConnectManager {
        /**
         * 获得拼装后的参数
         */
        String buildParams(Payload payload) throws JSONException;

        /**
         * 拼接成完整的 URL
         * @param url 原始 URL
         */
        URL buildUrl(URL url, Payload payload) throws JSONException;

        /**
         * 设置请求的消息头
         * @return traceId_ 请求的唯一凭证标识
         * @throws ProtocolException
         */
        String applyHeaders(HttpURLConnection conn, Map<String, String> headers) throws ProtocolException;

        /**
         * 把消息写入消息体
         * @return 返回写入是否成功
         */
        boolean writeBody(HttpURLConnection conn, String params);
}
