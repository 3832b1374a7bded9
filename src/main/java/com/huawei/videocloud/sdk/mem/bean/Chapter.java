/*
 * Holds one chapter entry read from XML by Simple XML. With strict false, unknown child elements
 * are skipped, and each field keeps its Java default when its element is absent.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A chapter of a VOD, starting offtime seconds into it.
 */
@Root(name = "chapter", strict = false)
public class Chapter implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "id", required = false)
    private String id;

    /**
     * An absent offtime element leaves 0, so a chapter with no offset sent looks the same as one
     * at the very start.
     */
    @Element(name = "offtime", required = false)
    private int offtime;

    @Element(name = "title", required = false)
    private String title;

    @Element(name = "picture", required = false)
    private Picture picture;

    /**
     * Simple XML uses this empty constructor to build an instance before filling its fields.
     */
    public Chapter() {
    }

    public Chapter(int offtime) {
        this.offtime = offtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOfftime() {
        return offtime;
    }

    public void setOfftime(int offtime) {
        this.offtime = offtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }
}
