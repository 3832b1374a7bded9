/*
 * Opens HTTPS connections for the shared request flow, tags its logs "HttpsRequest" and adjusts
 * the SSL setup of each connection according to the env string.
 */
package com.huawei.lark.push.common.request.impl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import com.huawei.lark.push.common.request.SslConfig;

/**
 * 负责实际的网络请求处理
 */
public final class HttpsRequest extends BaseHttpRequest {
    @Override
    protected final HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpsURLConnection) url.openConnection();
    }

    @Override
    protected final String getMethod() {
        return "HttpsRequest";
    }

    /**
     * Called from execute only for HttpsURLConnection instances, with the env passed to execute.
     * The value "pro" keeps the connection's default SSL setup.
     */
    @Override
    protected final void configureSsl(HttpsURLConnection connection, String env) {
        // 只有在非正式环境才忽略HTTPS证书问题
        if (!env.equals("pro")) {
            connection.setSSLSocketFactory(SslConfig.getSslSocketFactory());
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
    }
}
