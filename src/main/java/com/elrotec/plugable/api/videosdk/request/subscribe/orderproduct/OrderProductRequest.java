/*
 * Collects the seven string values of an order: which product, for which content (by id and name),
 * for which mobile number, plus the action, continueType and orderMode values. Each value has its
 * own setter and stays null until set. Nothing here checks that required values are present or how
 * they combine.
 */
package com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct;

/**
 * Orders a product for a content.
 */
public class OrderProductRequest {
    private String action;
    private String contentId;
    private String contentName;
    private String continueType;
    private String mobileNumber;
    private String orderMode;
    private String productId;

    public void setAction(String action) {
        this.action = action;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContinueType(String continueType) {
        this.continueType = continueType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
