/*
 * Checks that pictures from the ContentServer replace their placeholder. The first test looks at
 * the still strip of a VOD detail after sign-in; the second loads through Glide with a
 * GlideUrlNoEpgImage built from a path on the server. A drawable whose Robolectric shadow reports
 * -1 as its resource id was not made from a resource, and both tests use that to tell the loaded
 * picture from the placeholder.
 */
package com.huawei.videocloud.framework.glidecache;

import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.openDetail;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.startAndSignIn;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.secondary.download.DownloadScreens;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.content.ContentServer;

/**
 * J53: pictures from the content stand-in, shown over their placeholder (the detail's stills); the Glide module that the
 * manifest names, loading a picture by its path on the server that sign-in gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    /**
     * Started before each test and stopped after the app has ended.
     */
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        startAndSignIn(server);
    }

    @After
    public void stop() {
        DownloadScreens.endApp();
        server.stop();
    }

    @Test
    public void aStillOfTheDetailShowsThePictureFromTheServer() {
        PhoneVodDetailActivity detail = openDetail("101");
        AdapterView<?> stills = (AdapterView<?>) detail.findViewById(R.id.activity_vod_detail_horizontalListView_still);
        // More than one child is needed because the picture is taken from row 1.
        waitFor(() -> stills.getChildCount() > 1);
        // the strip's row shows the placeholder until its picture is in; that may be before this looks;
        // row 0 is the trailer
        ImageView still = (ImageView) stills.getChildAt(1).findViewById(R.id.vod_phone_detail_grideview_still_item_iv);
        // Polls until the row's drawable is no longer the resource placeholder.
        waitFor(() -> shadowOf(still.getDrawable()).getCreatedFromResId() == -1);
        Bitmap picture = ((BitmapDrawable) still.getDrawable()).getBitmap();
        // the stand-in's posters are 240 x 360, its other pictures 480 x 270
        assertEquals(picture.getWidth() == 240 ? 360 : 270, picture.getHeight());
    }

    @Test
    public void theGlideModuleLoadsAPictureByItsPathOnTheServer() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Laying the view out at 240 by 360 gives Glide a size for its target.
        view.layout(0, 0, 240, 360);
        Glide.with(RuntimeEnvironment.getApplication()).load(new GlideUrlNoEpgImage("pictures/101_poster.png"))
                .placeholder(R.mipmap.common_256x256_img).into(view);
        // The placeholder is already on the view when into returns, before any picture arrives.
        assertEquals(R.mipmap.common_256x256_img, shadowOf(view.getDrawable()).getCreatedFromResId());
        waitFor(() -> {
            // A null drawable keeps the wait going rather than failing.
            Drawable shown = view.getDrawable();
            return shown != null && shadowOf(shown).getCreatedFromResId() == -1;
        });
        // The poster arrives at its own 240 by 360 size.
        assertEquals(240, view.getDrawable().getIntrinsicWidth());
        assertEquals(360, view.getDrawable().getIntrinsicHeight());
    }
}
