/*
 * Registers a device and returns the appDeviceKey the server assigns. Null means failure of any
 * kind: a code other than 1, an empty reply, or a JSON error, since the fallback is also null.
 */
package com.huawei.lark.push.common.task;

import com.huawei.lark.push.common.url.UrlProviderFactory;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceBindTask extends BaseNetTask<String> {

    @Override
    protected final String getFallbackResult() {
        return null;
    }

    @Override
    public final String parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String appDeviceKey = null;
        // With code 1, a missing result object or appDeviceKey field throws JSONException, which
        // BaseNetTask turns into null.
        if (jsonObject.getInt("code") == 1) {
            appDeviceKey = jsonObject.getJSONObject("result").getString("appDeviceKey");
        }
        return appDeviceKey;
    }

    @Override
    protected final URL buildUrl(String env) {
        return UrlProviderFactory.forEnvironment(env).getDeviceRegUrl("https");
    }

    @Override
    protected final String getTag() {
        return "DeviceBindNetTask";
    }
}
