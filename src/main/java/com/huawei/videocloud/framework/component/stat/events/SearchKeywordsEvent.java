/*
 * Stat event for a keyword search, with searchResults and keywordSource as settable strings. Any
 * numeric value must be converted to text by the caller, and unset fields stay null.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "search_keywords"; StatManager reports its fields as C2.. after the project id.
 */
public class SearchKeywordsEvent extends BaseStatEvent {
    private String searchResults;
    private String keywordSource;

    public SearchKeywordsEvent() {
        super("search_keywords");
    }

    public String getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(String searchResults) {
        this.searchResults = searchResults;
    }

    public String getKeywordSource() {
        return keywordSource;
    }

    public void setKeywordSource(String keywordSource) {
        this.keywordSource = keywordSource;
    }
}
