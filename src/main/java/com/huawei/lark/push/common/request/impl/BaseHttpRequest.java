/*
 * Runs one HTTP exchange for the push library. execute takes the NetConnectManager of the given
 * HttpMethod, lets it rewrite the URL, opens the connection through the subclass, applies headers,
 * writes the body and reads the reply. The traceId returned by applyHeaders is kept in a field so
 * later log lines of the same request can quote it. No exception escapes: a socket timeout
 * triggers a bounded retry, and any other exception is logged and turned into a null result.
 */
package com.huawei.lark.push.common.request.impl;

import android.support.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.common.payload.Payload;
import com.huawei.lark.push.common.request.HttpRequestHandler;
import com.huawei.lark.push.logging.DeviceUtils;

/**
 * 负责实际的网络请求处理
 */
public abstract class BaseHttpRequest implements HttpRequestHandler {
    /**
     * Filled from the subclass's getMethod, so HttpRequest and HttpsRequest log under different
     * names.
     */
    protected String tag;
    protected Logger2 logger;
    /**
     * Counts timeout retries; it is set to zero only in the constructor, so it keeps counting
     * across every execute call on the same instance.
     */
    protected int retryCount;
    /**
     * Overwritten by applyHeaders on every request and read by the later log lines and by
     * readResponse.
     */
    private String traceId;

    BaseHttpRequest() {
        this.tag =getMethod();
        this.logger = PrefixedLogger.Holder.INSTANCE;
        this.retryCount = 0;
    }

    @Override
    public String execute(URL url, HttpMethod method, Payload payload, String env) {
        return execute(url, null, method, payload, env);
    }

    /**
     * 发送网络请求消息
     * @param url 请求地址
     * @param headers 请求头信息
     * @param method 请求方式
     * @param payload 消息体
     * @param env 环境
     * @return 返回的结果
     */
    public String execute(URL url, Map<String, String> headers, HttpMethod method, Payload payload, String env) {
        HttpURLConnection conn = null;

        try {
            NetConnectManager netConnectManager = method.iNetConnectManager;

            // 拼装 URL
            URL conversionURL = netConnectManager.buildUrl(url, payload);
            logger.info(tag, "conversionURL   " + conversionURL);

            // 打开连接
            conn = openConnection(conversionURL);
            // Only HTTPS connections get configureSsl, and the env string is passed through
            // unchanged.
            if (conn instanceof HttpsURLConnection) {
                configureSsl((HttpsURLConnection) conn, env);
            }

            // 设置请求头信息
            traceId = netConnectManager.applyHeaders(conn, headers);

            // 拼装参数
            String params = netConnectManager.buildParams(payload);

            // 写入请求体
            boolean writeBody = netConnectManager.writeBody(conn, params);
            // A failed body write is only logged; the response is still read, so the result then
            // depends on what the server answers.
            String state = (writeBody ? "请求成功" : "请求失败");
            logger.info(tag, state + " traceId   " + traceId + " 参数  " + params);

            // 读取响应结果
            return readResponse(conn);

        } catch (SocketTimeoutException e) {
            //retry
            if (retryCount++ < 3) {
                // The post-increment compares the old value, so with a fresh counter the timeouts
                // at 0, 1 and 2 retry and the fourth returns null. Each retry rebuilds the whole
                // request, including a new traceId.
                return execute(url, headers, method, payload, env);
            }
            return null;
        } catch ( Exception e) {
            logger.error(tag, "traceId   " + traceId + "  发起请求异常  " + e.getMessage(), e);
            return null;
        } finally {
            // Runs after readResponse has built the string, so the connection is released only
            // once the body is read; a nested retry disconnects its own connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Opens a new HTTP connection to the specified URL.
     *
     * @param url the URL to open
     * @return new {@link HttpURLConnection} for accessing the server at the specified
     * URL
     * @throws java.io.IOException if an I/O error occurs
     */
    protected abstract HttpURLConnection openConnection(URL url) throws IOException;

    /**
     * Configures the SSL for the given HTTPS connection, default does nothing.
     * Only applicable to HTTPS connections.
     *
     * @param connection the HTTPS connection to configure
     */
    protected void configureSsl(HttpsURLConnection connection, String env) {
        // no-op by default
    }
    /**
     * Only status 200 reads the body; any other code, such as 204 or 404, returns null, the same
     * as a failure. Lines are joined with no separator, so a body "a\nb" comes back as "ab".
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public String readResponse(HttpURLConnection conn) throws IOException {
        String result = null;
        int resultCode = conn.getResponseCode();
        PrefixedLogger.Holder.INSTANCE.info(tag, "traceId   " + traceId + " URL " + conn.getURL() + " resultCode " + resultCode);

        if (200 == resultCode) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String temp;
                while ((temp = bufferedReader.readLine()) != null) {
                    stringBuilder.append(temp);
                }
                PrefixedLogger.Holder.INSTANCE.info(tag, "traceId  " + traceId + " result " + stringBuilder);
                result = stringBuilder.toString();
            } finally {
                if (bufferedReader != null) {
                    DeviceUtils.close(bufferedReader);
                }
            }
        }
        return result;
    }

    protected abstract String getMethod();
}
