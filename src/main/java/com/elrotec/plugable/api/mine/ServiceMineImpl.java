/*
 * Changes and reads the favourites through posts made with the shared SDK client. Adding and
 * deleting both go through change, which sends the content ids and counts the change as done only
 * when the request succeeded and retcode is "0". The StdListener overload adapts that result.
 * Queries pass the server's list on, with extInfos saying it did not come from a cache.
 */
package com.elrotec.plugable.api.mine;

import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;
import com.elrotec.plugable.api.mine.callback.IQueryFavoritesCallback;
import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.elrotec.plugable.api.videosdk.data.Vod;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The "mine" plug-in service ("mine.IServiceMine"): the signed-in user's favourites, which the
 * EPG server keeps for each user.
 */
public class ServiceMineImpl implements IServiceMine {
    /** Marks a list answered from a cache; this service always asks the server. */
    private static final Map<String, String> FROM_SERVER =
            Collections.singletonMap("EXT_GET_FAVORITE_FROM_CACHE", "false");

    private final ServiceVideoSDKImpl videoSdk;

    /** The answer to a favourites change. */
    private static final class ChangeReply {
        private String retcode;
    }

    /** The user's favourites. */
    private static final class FavoritesReply {
        private List<Vod> vodlist;
    }

    public ServiceMineImpl(ServiceVideoSDKImpl videoSdk) {
        this.videoSdk = videoSdk;
    }

    @Override
    public void addFavorite(String contentId, final IManagerFavoriteCallback callback) {
        // A single id is sent as a one-element list, so adding and deleting share one body shape.
        change("AddFavorite", Collections.singletonList(contentId), callback);
    }

    @Override
    public void deleteFavorites(List<String> contentIds, IManagerFavoriteCallback callback) {
        change("DeleteFavorite", contentIds, callback);
    }

    @Override
    public void deleteFavorites(List<String> contentIds, final StdListener listener) {
        change("DeleteFavorite", contentIds, new IManagerFavoriteCallback() {
            @Override
            public void onManagerResult(boolean isSuccess, Map<String, String> statusCode) {
                if (isSuccess) {
                    listener.onSuccess(statusCode);
                } else {
                    // The code may be null when no reply arrived; the message is always null here.
                    listener.onFailure(statusCode.get("retcode"), null);
                }
            }
        });
    }

    /**
     * name is the server action; the body holds only contentids.
     */
    private void change(String name, List<String> contentIds, final IManagerFavoriteCallback callback) {
        videoSdk.post(name, Collections.singletonMap("contentids", contentIds), ChangeReply.class,
                new ServiceVideoSDKImpl.Answer<ChangeReply>() {
                    @Override
                    public void onAnswer(boolean ok, ChangeReply reply) {
                        // A missing reply leaves retcode null, which also makes the result a
                        // failure.
                        String retcode = reply == null ? null : reply.retcode;
                        // Example: ok with retcode "0" succeeds; ok with "1" fails and passes "1"
                        // under retcode in the status map.
                        callback.onManagerResult(ok && "0".equals(retcode), Collections.singletonMap("retcode", retcode));
                    }
                });
    }

    @Override
    public void queryFavorites(final IQueryFavoritesCallback callback) {
        videoSdk.post("QueryFavorite", Collections.emptyMap(), FavoritesReply.class,
                new ServiceVideoSDKImpl.Answer<FavoritesReply>() {
                    @Override
                    public void onAnswer(boolean ok, FavoritesReply reply) {
                        // The list is read only when the request succeeded; on failure the
                        // callback gets null.
                        callback.onQueryResult(ok, ok ? reply.vodlist : null, FROM_SERVER);
                    }
                });
    }
}
