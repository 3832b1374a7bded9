/*
 * Category bean filled from the reply XML by reflection; id and name can also be set directly.
 * hasChildren is a primitive int, so an absent or empty element leaves it 0.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * A content category.
 */
public class Category {
    private String id;
    private String name;
    private int hasChildren;
    private String contentNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHasChildren() {
        return hasChildren;
    }

    public String getContentNum() {
        return contentNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
