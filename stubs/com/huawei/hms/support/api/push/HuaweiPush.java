// Stand-in for HMS push's entry point: HuaweiPushApi.getToken asks the stand-in cloud for a token,
// which comes to the app's PushReceiver.onToken by the REGISTRATION broadcast.
package com.huawei.hms.support.api.push;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

import standin.push.VendorCloud;

public final class HuaweiPush {
    /**
     * A bare Object here, unlike HMS, where PUSH_API is a typed Api that addApi registers.
     */
    public static final Object PUSH_API = new Object();

    public static final class HuaweiPushApi {
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (!client.isConnected()) {
                return new PendingResult<>(new TokenResult(new Status(1)));
            }
            Context app = client.context;
            String token = VendorCloud.issue("hw", app);
            app.sendBroadcast(VendorCloud.to(app, VendorCloud.HMS_TOKEN).putExtra("device_token", token)
                    .putExtra("belongId", "1"));
            return new PendingResult<>(new TokenResult(new Status(0)));
        }
    }
}
