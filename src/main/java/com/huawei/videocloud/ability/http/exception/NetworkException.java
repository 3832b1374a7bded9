/*
 * Unchecked, so callers need not declare it. It can be built from a message alone or with the
 * underlying cause kept alongside it.
 */
package com.huawei.videocloud.ability.http.exception;

/**
 * The server could not be reached or answered with an HTTP error; the message carries the detail
 * (e.g. the HTTP status).
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause, String message) {
        super(message, cause);
    }
}
