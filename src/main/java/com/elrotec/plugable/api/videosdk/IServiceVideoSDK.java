/*
 * Contract of the video SDK service: an asynchronous send that answers through a ContentCallback,
 * plus two read-only settings for the you-may-like section.
 */
package com.elrotec.plugable.api.videosdk;

import com.elrotec.plugable.api.videosdk.callback.ContentCallback;

/**
 * Video SDK plug-in service ("videosdk.IServiceVideoSDK"): sends the requests of the
 * videosdk.request packages and answers with their responses.
 */
public interface IServiceVideoSDK {

    /**
     * Sends a request; the callback gets the response object.
     */
    <T> void send(Object request, ContentCallback<T> callback);

    boolean getYouMayLikeSwitch();

    String getYouMayLikeLayoutString();
}
