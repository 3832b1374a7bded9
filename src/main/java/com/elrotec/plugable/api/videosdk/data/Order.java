package com.elrotec.plugable.api.videosdk.data;

/**
 * A subscription order of the user.
 */
public class Order {
    private String name;
    private String status;
    private ExtInfo extInfo;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    /**
     * Extra order data; carries the pay result code of a cancelled order.
     */
    public static class ExtInfo {
        private String payResultCode;

        public String getPayResultCode() {
            return payResultCode;
        }
    }
}
