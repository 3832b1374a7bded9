package com.huawei.lark.push.mqtt.service.core.impl;

import android.content.Context;

import com.huawei.lark.push.auth.model.AuthToken;
import com.huawei.lark.push.mqtt.model.ServerConfig;

public final class PushConfig {

    private  static PushConfig instance = new PushConfig();

    public  static PushConfig getInstance() {
        return instance;
    }

    private PushConfig() {}

    public String serverUrl = ServerConfig.getServerUrl();
    public String clientId;
    public AuthToken authToken;

    public String contentAuthority;
    Context appContext;
}
