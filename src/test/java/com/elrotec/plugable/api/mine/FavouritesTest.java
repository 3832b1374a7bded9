package com.elrotec.plugable.api.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;
import com.elrotec.plugable.api.mine.callback.IQueryFavoritesCallback;
import com.elrotec.plugable.api.videosdk.data.Vod;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class FavouritesTest extends PluginServicesTest {

    @Test
    public void eachUserKeepsTheFavouritesAddedAndNotDeleted() throws Exception {
        signIn(USER, PASSWORD);
        assertTrue(add("101"));
        assertTrue(add("104"));
        final AtomicReference<Boolean> deleted = new AtomicReference<>();
        mine().deleteFavorites(Arrays.asList("101"), new StdListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                deleted.set(true);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                deleted.set(false);
            }
        });
        assertTrue(await(deleted));
        assertEquals(Arrays.asList("104"), favourites());

        signIn(OTHER_USER, OTHER_PASSWORD);
        assertEquals(new ArrayList<String>(), favourites());
        assertFalse("not in the catalogue", add("999"));
    }

    @Test
    public void aGuestHasNoFavourites() throws Exception {
        signIn(null, null);
        assertFalse(add("101"));
    }

    private static IServiceMine mine() {
        return service("mine.IServiceMine");
    }

    private boolean add(String id) throws Exception {
        final AtomicReference<Boolean> added = new AtomicReference<>();
        mine().addFavorite(id, new IManagerFavoriteCallback() {
            @Override
            public void onManagerResult(boolean isSuccess, Map<String, String> statusCode) {
                added.set(isSuccess);
            }
        });
        return await(added);
    }

    private List<String> favourites() throws Exception {
        final AtomicReference<List<String>> ids = new AtomicReference<>();
        mine().queryFavorites(new IQueryFavoritesCallback() {
            @Override
            public void onQueryResult(boolean success, List<Vod> vodList, Map<String, String> extInfos) {
                List<String> found = new ArrayList<>();
                for (Vod vod : vodList) {
                    found.add(vod.getId());
                }
                ids.set(found);
            }
        });
        return await(ids);
    }
}
