/*
 * Maps a promotion element to an empty object and ignores all its children.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A promotion offered with a product.
 */
@Root(name = "promotion", strict = false)
public class Promotion implements Serializable {

    private static final long serialVersionUID = 1L;
}
