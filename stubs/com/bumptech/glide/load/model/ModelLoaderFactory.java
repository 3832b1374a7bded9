// Stand-in for Glide 3's ModelLoaderFactory: builds the loader for one model type.
package com.bumptech.glide.load.model;

import android.content.Context;

public interface ModelLoaderFactory<T, Y> {

    ModelLoader<T, Y> build(Context context);
}
