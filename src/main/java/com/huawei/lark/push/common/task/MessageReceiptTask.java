/*
 * Posts a message receipt and returns true when the reply's code is 1. Unlike the sibling tasks it
 * uses optInt, so a reply without a code reads as 0 and returns false without going through the
 * JSON error path.
 */
package com.huawei.lark.push.common.task;

import com.huawei.lark.push.common.url.UrlProviderFactory;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageReceiptTask extends BaseNetTask<Boolean> {

    @Override
    protected final Boolean getFallbackResult() {
        return false;
    }

    @Override
    protected final Boolean parseResponse(String response) throws JSONException {
        return 1 == (new JSONObject(response).optInt("code"));
    }

    @Override
    protected final URL buildUrl(String env) {
        return UrlProviderFactory.forEnvironment(env).getReceiptUrl("https");
    }

    @Override
    protected final String getTag() {
        return "MessageReceiptNetTask";
    }
}
