/*
 * Plain holder with getters only. The content service fills each field by passing its name as a
 * string to Beans.create, so renaming a field here means changing those strings too.
 */
package com.elrotec.plugable.api.content.data;

import com.elrotec.plugable.api.videosdk.data.Category;
import com.elrotec.plugable.api.videosdk.data.Vod;

import java.util.List;

/**
 * A column of a tab page: its category, and either its sub-categories, its VODs or its mixed
 * content (banner columns).
 */
public class CategoryWrapper {
    private Category category;
    private boolean banner;
    private List<Category> categoryList;
    private List<ContentWrapper> contentWrapperList;
    private List<Vod> vodList;
    /**
     * False when the column's VodList request failed, which also leaves vodList null and
     * vodCountTotal 0.
     */
    private boolean vodListSuccess;
    private int vodCountTotal;

    public Category getCategory() {
        return category;
    }

    public boolean isBanner() {
        return banner;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<ContentWrapper> getContentWrapperList() {
        return contentWrapperList;
    }

    public List<Vod> getVodList() {
        return vodList;
    }

    public boolean isVodListSuccess() {
        return vodListSuccess;
    }

    public int getVodCountTotal() {
        return vodCountTotal;
    }
}
