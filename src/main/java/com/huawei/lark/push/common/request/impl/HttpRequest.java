/*
 * Opens plain connections with URL.openConnection for the shared request flow and tags its logs
 * "HttpRequest".
 */
package com.huawei.lark.push.common.request.impl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 负责实际的网络请求处理
 */
public final class HttpRequest extends BaseHttpRequest {
    @Override
    protected final HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    protected final String getMethod() {
        return "HttpRequest";
    }
}
