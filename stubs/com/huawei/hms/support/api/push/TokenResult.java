// Stand-in for HMS's TokenResult: the status of a token request; the token itself comes to the app's
// PushReceiver.onToken.
package com.huawei.hms.support.api.push;

import com.huawei.hms.support.api.client.Status;

public final class TokenResult {
    private final Status status;

    public TokenResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
