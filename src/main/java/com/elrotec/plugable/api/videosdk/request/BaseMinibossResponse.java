/*
 * Gives every points answer subclass the shared returnCode; an unset code reads 0, the same value
 * as success.
 */
package com.elrotec.plugable.api.videosdk.request;

/**
 * Base of the points (miniboss) answers; return code 0 is success.
 */
public class BaseMinibossResponse {
    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
