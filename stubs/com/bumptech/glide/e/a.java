// Stand-in for Glide 3's GlideModule interface (obfuscated name "e.a" as the app calls it):
// a module sets builder options and registers model loaders.
package com.bumptech.glide.e;

import android.content.Context;

import com.bumptech.glide.i;
import com.bumptech.glide.j;

public interface a {

    void applyOptions(Context context, j builder);

    void registerComponents(Context context, i glide);
}
