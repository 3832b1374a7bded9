// Stand-in for Play services' web image reference, which no registry serves as a plain jar.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

    /**
     * The url is dropped; Play services keeps it.
     */
    public WebImage(Uri url) {
    }
}
