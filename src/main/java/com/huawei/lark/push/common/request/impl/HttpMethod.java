/*
 * Lists the two request methods, each bound to its own NetConnectManager that BaseHttpRequest
 * drives step by step. GET puts the payload text into the URL and sends no body. POST serialises a
 * JSON payload into the request body. The payload type must match the method, because each
 * strategy casts it.
 */
package com.huawei.lark.push.common.request.impl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.common.payload.JsonPayload;
import com.huawei.lark.push.common.payload.Payload;
import com.huawei.lark.push.common.payload.StringPayload;

public enum HttpMethod {
    // GET请求
    GET(new DefaultNetConnectManager() {
        @Override
        public final URL buildUrl(URL url, Payload payload) throws JSONException {
            URL conversionURL = null;
            try {
                conversionURL = new URL(url.toString() + buildParams(payload));
            } catch (MalformedURLException e) {
                PrefixedLogger.Holder.INSTANCE.error("HttpMethod GET", "conversionURL", e);
            }
            return conversionURL;
        }

        @Override
        public final String buildParams(Payload payload) throws JSONException {
            // 从 payload 中获取参数内容
            StringPayload stringPayload = (StringPayload) payload;
            return stringPayload.toText();
        }

        @Override
        public final String getMethod() {
            return "GET";
        }

    }),

    // POST请求
    POST(new DefaultNetConnectManager() {
        @Override
        public final String buildParams(Payload payload) throws JSONException {
            // 从 payload 中获取参数内容
            JsonPayload jsonPayload = (JsonPayload) payload;
            return jsonPayload.toJson();
        }

        @Override
        public final String applyHeaders(HttpURLConnection conn, Map<String, String> headers) throws ProtocolException {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            return super.applyHeaders(conn, headers);
        }

        @Override
        public final boolean writeBody(HttpURLConnection conn, String params) {
            Logger2 logger2 = PrefixedLogger.Holder.INSTANCE;
            String tag = "HttpMethod";
            OutputStreamWriter osr = null;
            try {
                osr = new OutputStreamWriter(conn.getOutputStream());
                osr.write(params);
                osr.flush();
                return true;
            } catch (IOException e) {
                logger2.error(tag, "发送消息时", e);
            } finally {
                try {
                    if (osr != null) {
                        osr.close();
                    }
                } catch (IOException e) {
                    logger2.error(tag, "request 关闭流时", e);
                }
            }
            return false;
        }

        @Override
        public final String getMethod() {
            return "POST";
        }
    });

    /**
     * Read directly by BaseHttpRequest.execute, which is in the same package.
     */
    NetConnectManager iNetConnectManager;

    HttpMethod(NetConnectManager iNetConnectManager) {
        this.iNetConnectManager = iNetConnectManager;
    }
}
