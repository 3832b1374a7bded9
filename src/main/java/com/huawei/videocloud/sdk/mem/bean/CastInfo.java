/*
 * Cast member bean read from optional XML elements, with getters and setters for id, name and
 * role.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One cast member of a VOD and his role.
 */
@Root(name = "castInfo", strict = false)
public class CastInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "castId", required = false)
    private String castId;

    @Element(name = "castName", required = false)
    private String castName;

    /**
     * Kept as the raw text the reply sends.
     */
    @Element(name = "roleType", required = false)
    private String roleType;

    public String getCastId() {
        return castId;
    }

    public void setCastId(String castId) {
        this.castId = castId;
    }

    public String getCastName() {
        return castName;
    }

    public void setCastName(String castName) {
        this.castName = castName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
