/*
 * Only the JSON reader fills this object; otherwise getPlayready returns null.
 */
package com.huawei.videocloud.sdk.mem.bean;

/**
 * The conditional-access settings given at login (read from JSON).
 */
public class Ca {

    private Playready playready;

    public Playready getPlayready() {
        return playready;
    }
}
