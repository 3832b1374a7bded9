// Stand-in for Glide 3's GlideBuilder (obfuscated name "j"): holds the options a module sets.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.b.d;

public class j {

    /** The disk cache factory a module chooses. */
    public d h;
}
