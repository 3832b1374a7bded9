/*
 * Template for the push REST calls: execute posts a payload to the URL a subclass builds for the
 * environment, logs the raw reply and lets the subclass parse it. Subclasses supply the URL, the
 * parser, a log tag and a fallback value returned when the reply is empty or cannot be parsed as
 * JSON.
 */
package com.huawei.lark.push.common.task;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.common.request.impl.HttpMethod;
import com.huawei.lark.push.common.payload.Payload;

import java.net.URL;

import org.json.JSONException;

public abstract class BaseNetTask<T> {
    /**
     * Evaluated during construction, before subclass fields exist, so getTag overrides must not
     * rely on instance state; the shown ones return constants.
     */
    protected String tag = getTag();
    protected Logger2 logger;
    /**
     * Raw reply of the most recent request on this instance; the error log reads it, so a parse
     * failure is logged with the reply that caused it.
     */
    public String result;

    protected BaseNetTask() {
        this.logger = PrefixedLogger.PrefixedLoggerHolder.instance;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public final T execute(Payload payload, String environment) {
        // Every task request is a POST.
        return executeRequest(payload, HttpMethod.POST, environment);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private T executeRequest(Payload payload, HttpMethod method, String environment) {
        try {
            URL url = buildUrl(environment);
            result = PushUtils.createRequest("https").execute(url, method, payload, environment);
            logger.debug(tag, " result  " + result);
            if (!TextUtils.isEmpty(result)) {
                return parseResponse(result);
            } else {
                logger.warn(tag, "返回结果为空   ");
            }
        } catch (JSONException e) {
            logger.error(tag, "  请求异常  " + result, e);
        }
        return getFallbackResult();
    }

    protected abstract T getFallbackResult();

    protected abstract String getTag();

    protected abstract T parseResponse(String response) throws JSONException;

    protected abstract URL buildUrl(String env);
}
