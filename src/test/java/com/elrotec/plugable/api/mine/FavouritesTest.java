/*
 * Checks that adding a favourite in a guest session is refused. The add helper turns the
 * callback-based addFavorite into a blocking boolean by storing the success flag in an
 * AtomicReference and waiting on it.
 */
package com.elrotec.plugable.api.mine;

import static org.junit.Assert.assertFalse;

import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A favourite the platform refuses, which no screen sends (a guest's detail asks to log in first);
 * adding, listing and deleting are FavoriteTest's (J36).
 */
public class FavouritesTest extends PluginServicesTest {

    @Test
    public void aGuestHasNoFavourites() throws Exception {
        signIn(null, null);
        assertFalse(add("101"));
    }

    private static IServiceMine mine() {
        return service("mine.IServiceMine");
    }

    private boolean add(String id) throws Exception {
        // The reference starts empty, so await returns only once the callback has run. The
        // status-code map is ignored and only the flag is returned.
        final AtomicReference<Boolean> added = new AtomicReference<>();
        mine().addFavorite(id, new IManagerFavoriteCallback() {
            @Override
            public void onManagerResult(boolean isSuccess, Map<String, String> statusCode) {
                added.set(isSuccess);
            }
        });
        return await(added);
    }
}
