/*
 * Unchecked; built from a message, or from a cause whose toString then becomes the message.
 */
package com.huawei.videocloud.ability.http.exception;

/**
 * A setup or programming fault that no caller is expected to handle.
 */
public class UnhandleException extends RuntimeException {

    public UnhandleException(String message) {
        super(message);
    }

    public UnhandleException(Throwable cause) {
        super(cause);
    }
}
