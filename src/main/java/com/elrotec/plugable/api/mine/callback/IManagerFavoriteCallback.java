/*
 * Single callback for a favourites change: a success flag plus status codes keyed by name.
 */
package com.elrotec.plugable.api.mine.callback;

import java.util.Map;

/**
 * Result of adding or deleting favourites.
 */
public interface IManagerFavoriteCallback {

    void onManagerResult(boolean isSuccess, Map<String, String> statusCode);
}
