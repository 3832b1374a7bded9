/*
 * Setter-only holder. The content service reads its tabId and handler fields by name through
 * Beans.fieldsOf and uses tabId as the registration key.
 */
package com.elrotec.plugable.api.content.data;

import android.os.Handler;

/**
 * Names a tab page for the content service, and the handler its results are sent to.
 */
public class TabIdWrapper {

    /**
     * How the columns of the tab are fetched.
     */
    public enum FetcherType {
        CommonFetcher, EnhanceFetcher
    }

    /**
     * Two wrappers with the same tabId address the same registered tab.
     */
    private String tabId;
    private FetcherType fetcherType;
    private Handler handler;

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setFetcherType(FetcherType fetcherType) {
        this.fetcherType = fetcherType;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
