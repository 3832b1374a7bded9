/*
 * Single callback for a favourites query, giving the success flag, the list of videos and extra
 * information as a map.
 */
package com.elrotec.plugable.api.mine.callback;

import com.elrotec.plugable.api.videosdk.data.Vod;

import java.util.List;
import java.util.Map;

/**
 * Result of a favourites query; extInfos "EXT_GET_FAVORITE_FROM_CACHE" = "true" marks a cached
 * list.
 */
public interface IQueryFavoritesCallback {

    void onQueryResult(boolean success, List<Vod> vodList, Map<String, String> extInfos);
}
