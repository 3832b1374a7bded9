// Stand-in for HMS's Status: the status code of a call (0 = success).
package com.huawei.hms.support.api.client;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
