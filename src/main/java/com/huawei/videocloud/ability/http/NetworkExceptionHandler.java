/*
 * A one-method callback that receives only the failure's message text.
 */
package com.huawei.videocloud.ability.http;

/**
 * Told when a request fails for want of network.
 */
public interface NetworkExceptionHandler {

    void handleNetworkException(String message);
}
