/*
 * Getter-only holder that the content service builds by field name and posts as the obj of its
 * column messages.
 */
package com.elrotec.plugable.api.content.data;

import java.util.List;

/**
 * Result of a tab fetch: all columns so far, those of the current page, and the page identifier
 * ("tabId@page").
 */
public class TabMsgObjWrapper {
    /**
     * Holds every column sent so far without VODs, even in the message whose current list carries
     * them.
     */
    private List<CategoryWrapper> allCategoryWrapperList;
    private List<CategoryWrapper> curCategoryWrapperList;
    private String currentPageIdentifier;

    public List<CategoryWrapper> getAllCategoryWrapperList() {
        return allCategoryWrapperList;
    }

    public List<CategoryWrapper> getCurCategoryWrapperList() {
        return curCategoryWrapperList;
    }

    public String getCurrentPageIdentifier() {
        return currentPageIdentifier;
    }
}
