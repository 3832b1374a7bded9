/*
 * Checked exception for an unknown message type byte; its message carries the byte, e.g. "value is
 * 9".
 */
package com.huawei.lark.push.mqtt.service.message.decoder.exception;

public class NoSuchMqttMessageTypeException extends Exception {
    private static final long serialVersionUID = -2912353188448457998L;

    public NoSuchMqttMessageTypeException(byte b) {
        super("No such message type, value is " + b);
    }
}
