package com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid;

/**
 * Products that give access to a content.
 */
public class GetProductsByObjectIDResponse {
}
