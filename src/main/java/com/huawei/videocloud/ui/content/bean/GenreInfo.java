/*
 * A plain holder with two public, mutable string fields and no behaviour.
 */
package com.huawei.videocloud.ui.content.bean;

/**
 * One genre of the configured genre filter: the name shown on the strip and the value that the
 * filter screen matches and sends.
 */
public class GenreInfo {
    public String name;

    public String value;
}
