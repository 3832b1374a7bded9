// Stand-in for Glide 3's GlideBuilder under the short name "j" that the app's module calls: holds
// the options a module sets, which e.a hands on to the real GlideBuilder.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.b.d;

public class j {

    /** The disk cache factory a module chooses. */
    public d h;
}
