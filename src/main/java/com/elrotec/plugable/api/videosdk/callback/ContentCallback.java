/*
 * Two-way outcome of a request; both branches receive a response of the same type.
 */
package com.elrotec.plugable.api.videosdk.callback;

/**
 * Answer of a video SDK request.
 */
public interface ContentCallback<T> {

    void onSuccess(T response);

    void onError(T response);
}
