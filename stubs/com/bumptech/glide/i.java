// Stand-in for Glide 3's Glide registry (obfuscated name "i"): keeps the model loader factory
// registered for each model and data class.
package com.bumptech.glide;

import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.util.HashMap;
import java.util.Map;

public class i {

    private final Map<String, ModelLoaderFactory<?, ?>> factories = new HashMap<>();

    /** Registers the factory for models of modelClass that load as dataClass. */
    public <T, Y> void a(Class<T> modelClass, Class<Y> dataClass, ModelLoaderFactory<T, Y> factory) {
        factories.put(modelClass.getName() + '/' + dataClass.getName(), factory);
    }
}
