/*
 * Contract for a search result view: getView gives the page, and search fills it for a key.
 */
package com.elrotec.plugable.api.livevideo.search;

import android.view.View;

/**
 * View of the live programme search results.
 */
public interface ISearchViewProxy {

    View getView();

    void search(String key);
}
