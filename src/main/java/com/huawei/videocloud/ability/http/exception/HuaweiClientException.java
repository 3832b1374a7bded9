/*
 * Unchecked wrapper that keeps only the cause; its message is the cause's toString, as
 * Throwable(Throwable) sets it.
 */
package com.huawei.videocloud.ability.http.exception;

/**
 * A request could not be carried out (I/O or parse failure on the client side).
 */
public class HuaweiClientException extends RuntimeException {

    public HuaweiClientException(Throwable cause) {
        super(cause);
    }
}
