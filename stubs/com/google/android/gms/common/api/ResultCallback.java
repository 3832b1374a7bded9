// Stand-in for Play services' result callback, which no registry serves as a plain jar.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
