/*
 * Signs in before each test, adds two favourites through the mine service found in the framework,
 * and follows them from the preview on the my page into FavoriteActivity. One entry opens its
 * detail, then all are selected and deleted. After the confirmation, both the list and the preview
 * must empty.
 */
package com.huawei.videocloud.ui.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.mine.IServiceMine;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.mine.favorite.FavoriteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * J36: the favourites show on the my page and in their list, one opens its detail, and selected
 * ones delete, the list following at once.
 */
public class FavoriteTest extends MineScreens {
    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void favouritesShowAndDeleteAllAfterTheConfirmation() {
        IServiceMine mine = (IServiceMine) Framework.getInstance().findService("mine.IServiceMine");
        AtomicInteger added = new AtomicInteger();
        // The callbacks run when the server answers; counting them lets waitFor wait for both adds
        // whatever their result, since ok is not checked.
        mine.addFavorite("101", (ok, codes) -> added.incrementAndGet());
        mine.addFavorite("104", (ok, codes) -> added.incrementAndGet());
        waitFor(() -> added.get() == 2);
        View page = openMyPage().getView();
        RecyclerView preview = (RecyclerView) page.findViewById(R.id.favorite_list_view);
        // The preview on the my page must show both favourites before the full list is opened.
        waitFor(() -> preview.getAdapter().getItemCount() == 2);
        page.findViewById(R.id.favorite_layout).performClick();
        FavoriteActivity favorites = open(FavoriteActivity.class, nextStarted());
        ListView list = (ListView) favorites.findViewById(R.id.favorite_vod_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // getView with a null convert view builds the first row so it can be tapped.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(PhoneVodBlackActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The title's end button, select-all and delete are tapped in this order, which brings up
        // the confirmation dialog.
        favorites.findViewById(R.id.common_title_end_tv).performClick();
        favorites.findViewById(R.id.col_select_all).performClick();
        favorites.findViewById(R.id.col_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn_ok).performClick();
        waitFor(() -> shown(favorites.findViewById(R.id.no_data_layout)));
        // The my page preview, built before the deletion, must also follow down to 0.
        waitFor(() -> preview.getAdapter().getItemCount() == 0);
    }
}
