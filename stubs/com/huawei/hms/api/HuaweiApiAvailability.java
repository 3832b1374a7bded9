// Stand-in for HMS's HuaweiApiAvailability: a missing HMS Core (1) is an error the user can resolve
// by installing it.
package com.huawei.hms.api;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == 1;
    }
}
