/*
 * Maps a priceobject element to an empty object and ignores all its children.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A content or service a package prices.
 */
@Root(name = "priceobject", strict = false)
public class PriceObject implements Serializable {

    private static final long serialVersionUID = 1L;
}
