/*
 * Serializable value holder; position and totalDuration are int milliseconds, so durations above
 * Integer.MAX_VALUE, about 24.8 days, do not fit.
 */
package com.huawei.videocloud.controller.personal.bean;

import java.io.Serializable;

/**
 * A content played on this device: its name, picture, position and length in milliseconds.
 */
public class PlayItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;

    public String iconUri;

    public int position;

    public int totalDuration;
}
