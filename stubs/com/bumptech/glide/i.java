// Stand-in for Glide 3's Glide under the short name "i" that the app's module calls: a(...)
// registers a model loader factory with the real Glide.
package com.bumptech.glide;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public class i {

    private final Glide glide;

    public i(Glide glide) {
        this.glide = glide;
    }

    /** Registers the factory for models of modelClass that load as dataClass. */
    public <T, Y> void a(Class<T> modelClass, Class<Y> dataClass, ModelLoaderFactory<T, Y> factory) {
        glide.register(modelClass, dataClass, factory);
    }
}
