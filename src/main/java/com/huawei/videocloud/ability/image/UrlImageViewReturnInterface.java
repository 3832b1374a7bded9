/*
 * isCache is true only when the bitmap came from the memory cache and was set at once.
 */
package com.huawei.videocloud.ability.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told when UrlImageViewHelper has loaded (bitmap) or failed to load (null) the image of a view.
 */
public interface UrlImageViewReturnInterface {

    void onReturn(ImageView view, Bitmap bitmap, boolean isCache);
}
