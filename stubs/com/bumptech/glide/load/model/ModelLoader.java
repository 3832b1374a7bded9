// Stand-in for Glide 3's ModelLoader: turns a model into the data (e.g. a stream) it names.
package com.bumptech.glide.load.model;

import java.io.IOException;

public interface ModelLoader<T, Y> {

    Y loadData(T model) throws IOException;
}
