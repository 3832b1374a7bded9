// Stand-in for HMS's ConnectionResult: the error code of a failed connection (1 = HMS Core missing).
package com.huawei.hms.api;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
