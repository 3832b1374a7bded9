/*
 * Deregisters a device: the payload is posted to the environment's dereg URL and true means the
 * JSON code was 1. The class also acts as a PayloadFilter, so it can be handed to code that works
 * with that interface.
 */
package com.huawei.lark.push.common.task;

import com.huawei.lark.push.common.payload.json.DeviceAppPayload;
import com.huawei.lark.push.common.payload.Payload;
import com.huawei.lark.push.common.payload.PayloadFilter;
import com.huawei.lark.push.common.url.UrlProviderFactory;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUnBindTask extends BaseNetTask<Boolean> implements PayloadFilter {

    @Override
    protected final Boolean getFallbackResult() {
        return false;
    }

    @Override
    protected final Boolean parseResponse(String response) throws JSONException {
        return 1 == new JSONObject(response).getInt("code");
    }

    @Override
    protected final URL buildUrl(String env) {
        return UrlProviderFactory.forEnvironment(env).getDeviceDeregUrl("https");
    }

    @Override
    protected final String getTag() {
        return "DeviceUnBindNetTask";
    }

    @Override
    public final boolean accept(DeviceAppPayload deviceAppPayload, String environment) {
        // Runs the whole request synchronously; the Boolean from execute is never null here (parse
        // and fallback both give a value), so unboxing it to the primitive return cannot throw.
        return execute((Payload) deviceAppPayload, environment);
    }
}
