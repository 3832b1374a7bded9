/*
 * Category bean built either by XML parsing or by copying from the plug-in's category. Its
 * hasChildren field also marks banner columns.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A category of the catalogue: a column of VODs or a node with subcategories.
 */
@Root(name = "category", strict = false)
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "id", required = false)
    private String categoryId;

    @Element(name = "name", required = false)
    private String name;

    /**
     * 0 when absent, otherwise whatever the server or plug-in gives, or -1 for a banner column.
     */
    @Element(name = "hasChildren", required = false)
    private int hasChildren;

    /**
     * Kept as text, not as a number.
     */
    @Element(name = "contentNum", required = false)
    private String contentNum;

    @Element(name = "picture", required = false)
    private Picture picture;

    /**
     * A column of the plug-in's category tree.
     */
    public static Category transferLogicCategory(com.elrotec.plugable.api.videosdk.data.Category logicCategory) {
        // Copies id, name, hasChildren and contentNum; the picture is not copied and stays null.
        Category category = new Category();
        category.categoryId = logicCategory.getId();
        category.name = logicCategory.getName();
        category.hasChildren = logicCategory.getHasChildren();
        category.contentNum = logicCategory.getContentNum();
        return category;
    }

    /**
     * A banner column, which the column pages mark with hasChildren -1.
     */
    public static Category transferBannerCategory(com.elrotec.plugable.api.videosdk.data.Category logicCategory) {
        Category category = transferLogicCategory(logicCategory);
        // Overwrites the copied value; for example, a plug-in category with hasChildren 1 becomes
        // -1.
        category.hasChildren = -1;
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHasChildren() {
        return hasChildren;
    }

    public String getContentNum() {
        return contentNum;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }
}
