/*
 * Two getters: the interface name, and the numeric return code used to look up errors.
 */
package com.huawei.videocloud.sdk.base.response;

/**
 * A response that carries an error code for the error code table.
 */
public interface BaseErrorResponse {

    String getMemType();

    long getRetCode();
}
