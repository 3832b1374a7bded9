/*
 * Read-only bean for one cast entry; roleType is an Integer, so an absent or empty element leaves
 * it null rather than 0.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * One cast member of a VOD.
 */
public class CastInfo {
    private String castId;
    private String castName;
    private Integer roleType;

    public String getCastId() {
        return castId;
    }

    public String getCastName() {
        return castName;
    }

    public Integer getRoleType() {
        return roleType;
    }
}
