/*
 * Same shape as the plain return callback, but with no flag telling a cache hit from a download.
 */
package com.huawei.videocloud.ability.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told when an image to be shown blurred has loaded (bitmap) or failed (null).
 */
public interface UrlblurImageReturnInterface {

    void onReturnView(ImageView view, Bitmap bitmap);
}
