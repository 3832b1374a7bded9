/*
 * Favourites interface for adding one content, deleting several or querying the list, each
 * answering through a callback. Deletion comes in both a callback form and a StdListener form.
 */
package com.elrotec.plugable.api.mine;

import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;
import com.elrotec.plugable.api.mine.callback.IQueryFavoritesCallback;

import java.util.List;

/**
 * "Mine" plug-in service ("mine.IServiceMine"): the user's favourites.
 */
public interface IServiceMine {

    void addFavorite(String contentId, IManagerFavoriteCallback callback);

    void deleteFavorites(List<String> contentIds, IManagerFavoriteCallback callback);

    /**
     * Same deletion, reported as a success map or as a failure code.
     */
    void deleteFavorites(List<String> contentIds, StdListener listener);

    void queryFavorites(IQueryFavoritesCallback callback);
}
