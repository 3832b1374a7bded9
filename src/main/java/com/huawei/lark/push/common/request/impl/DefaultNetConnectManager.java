/*
 * Supplies the shared per-request behaviour that both HttpMethod constants inherit. The URL is
 * left unchanged, common headers and timeouts are set, and no body is written. Subclasses override
 * only the steps that differ.
 */
package com.huawei.lark.push.common.request.impl;

import android.support.annotation.VisibleForTesting;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

import com.huawei.lark.push.common.payload.Payload;

abstract class DefaultNetConnectManager implements NetConnectManager {
    @Override
    public URL buildUrl(URL url, Payload payload) throws JSONException {
        return url;
    }

    /**
     * Each call generates a fresh random UUID as the traceId and sets 20-second connect and read
     * timeouts. Caller headers are applied last, so a header with the same name, such as
     * Content-Type or traceId, replaces the default value.
     */
    @Override
    public String applyHeaders(HttpURLConnection conn, Map<String, String> headers) throws ProtocolException {
        String traceId_ = UUID.randomUUID().toString();
        conn.setUseCaches(false);
        conn.setReadTimeout(20000);
        conn.setConnectTimeout(20000);
        conn.setRequestMethod(getMethod());
        conn.setRequestProperty("traceId", traceId_);
        conn.setRequestProperty("Content-Type", "application/json");
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return traceId_;
    }

    /**
     * The default sends no body and reports success, so a GET always logs the write as successful.
     */
    @Override
    public boolean writeBody(HttpURLConnection conn, String params) {
        return true;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract public String getMethod();
}
