/*
 * Bean with no elements; strict is false, so any content inside castDetail is ignored when parsed.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A cast member in detail.
 */
@Root(name = "castDetail", strict = false)
public class CastDetail implements Serializable {

    private static final long serialVersionUID = 1L;
}
