/*
 * Public fields with no accessors; message stays null until it is assigned.
 */
package com.huawei.videocloud.adapter.conf.error;

/**
 * An error code and the message shown for it.
 */
public class ErrorInfo {

    public long code;

    public String message;
}
