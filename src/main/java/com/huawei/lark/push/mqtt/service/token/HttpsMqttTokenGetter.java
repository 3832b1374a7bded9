/*
 * Parses the token endpoint's response into an AuthToken. When code is 1, the encrypted token in
 * result is decrypted with the session key and its dn value is taken out as a separate field. The
 * rest is then re-encrypted with the same key to form the new token. The AuthToken also carries
 * the session's deviceId, the et expiry, the channelID and clientId as environment. Any other
 * code, and any exception while parsing, yields null, the same value getFallbackResult returns.
 */
package com.huawei.lark.push.mqtt.service.token;

import com.huawei.lark.push.auth.model.AuthToken;
import com.huawei.lark.push.common.task.BaseNetTask;
import com.huawei.lark.push.common.url.UrlProviderFactory;
import com.huawei.lark.push.mqtt.message.AesCipher;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpsMqttTokenGetter extends BaseNetTask {
    public String clientId;
    public SessionInfo sessionInfo;

    @Override
    protected final String getTag() {
        return "HttpsMQttTokenGetter";
    }

    @Override
    public final Object parseResponse(String res) throws JSONException {
        return parseResult(res);
    }

    @Override
    public final Object getFallbackResult() {
        return null;
    }

    private AuthToken parseResult(String result) throws JSONException {
        try {
            JSONObject root = new JSONObject(result);
            // getInt throws if code is missing; that exception is caught below and turns into null
            // like any other failure.
            int resultCode = root.getInt("code");
            String channelID;
            if (1 == resultCode) {
                JSONObject j2 = root.getJSONObject("result");
                channelID = j2.getString("channelID");
                //解析token的内容
                String dOrigin = j2.getString("token");
                // sessionInfo must be set before the response is parsed; its sessionKey both decrypts
                // and re-encrypts the token.
                String decryptedToken = AesCipher.decrypt(dOrigin, this.sessionInfo.sessionKey);

                JSONObject tokenObject = new JSONObject(decryptedToken);
                String realMd5Id = tokenObject.getString("dn");
                long expirationTime = tokenObject.getLong("et");

                //移除 dn 后重新加密作为新的token
                tokenObject.remove("dn");
                String newToken = AesCipher.encrypt(tokenObject.toString(), this.sessionInfo.sessionKey);
                AuthToken authToken = new AuthToken(
                        this.sessionInfo.deviceId,
                        newToken,
                        realMd5Id,
                        expirationTime);
                authToken.channelId = channelID;
                // clientId holds the runtime environment (PushConfig.clientId), which picks the MQTT
                // server.
                authToken.environment = clientId;

                return authToken;
            }
            return null;

        } catch (Exception e) {
            logger.error(tag, "handleResult", e);
            return null;
        }
    }

    @Override
    public final URL buildUrl(String env) {
        // The environment passed in selects the URL provider, and the token URL is requested with
        // the "https" scheme.
        return UrlProviderFactory.forEnvironment(env).getTokenUrl("https");
    }
}
