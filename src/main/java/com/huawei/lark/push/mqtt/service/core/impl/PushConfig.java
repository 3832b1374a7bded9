/*
 * A process-wide singleton of mutable settings shared by the push service and the token task.
 * serverUrl is set once from AesCipher.randomSuffix, and authToken caches the last fetched token.
 */
package com.huawei.lark.push.mqtt.service.core.impl;

import android.content.Context;

import com.huawei.lark.push.auth.model.AuthToken;
import com.huawei.lark.push.mqtt.message.AesCipher;

public final class PushConfig {

    private  static PushConfig instance = new PushConfig();

    public  static PushConfig getInstance() {
        return instance;
    }

    private PushConfig() {}

    public String serverUrl = AesCipher.randomSuffix();
    public String clientId;
    public AuthToken authToken;

    public String contentAuthority;
    Context appContext;
}
