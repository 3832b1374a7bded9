/*
 * Holds the string result code of an answer, which is null until set.
 */
package com.elrotec.plugable.api.videosdk.request;

/**
 * Result part of a video SDK answer; code "0" is success.
 */
public class Result {
    private String code;

    public String getCode() {
        return code;
    }
}
