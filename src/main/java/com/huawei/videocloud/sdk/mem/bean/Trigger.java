/*
 * Maps a trigger element; strict false ignores its unmatched XML content.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A trigger of a product.
 */
@Root(name = "trigger", strict = false)
public class Trigger implements Serializable {

    /**
     * Explicit, not computed.
     */
    private static final long serialVersionUID = 1L;
}
