/*
 * Carries the id type and VOD id of a details request; both stay null until their setters run.
 */
package com.elrotec.plugable.api.videosdk.request.content.contentdetail;

/**
 * Asks for the details of a VOD by id.
 */
public class ContentDetailRequest {
    private String idType;
    private String vod;

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }
}
