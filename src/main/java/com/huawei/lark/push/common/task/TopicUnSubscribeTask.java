/*
 * Unsubscribes from a topic through the environment's unsubscribe URL and reports true only for
 * JSON code 1. An empty reply or a missing or non-numeric code gives the false fallback.
 */
package com.huawei.lark.push.common.task;

import com.huawei.lark.push.common.url.UrlProviderFactory;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicUnSubscribeTask extends BaseNetTask<Boolean> {

    @Override
    protected final Boolean getFallbackResult() {
        return false;
    }

    @Override
    protected final Boolean parseResponse(String response) throws JSONException {
        return new JSONObject(response).getInt("code") == 1;
    }

    @Override
    protected final URL buildUrl(String env) {
        return UrlProviderFactory.forEnvironment(env).getTopicUnsubUrl("https");
    }

    @Override
    protected final String getTag() {
        return "TopicUnSubscribeNetTask";
    }
}
