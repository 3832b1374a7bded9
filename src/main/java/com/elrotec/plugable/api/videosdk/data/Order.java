/*
 * Read-only order bean; price and status stay strings exactly as sent, and extInfo is read from a
 * nested element into the ExtInfo bean.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * A subscription order of the user, or a product on offer with its id and price (in the currency's
 * smallest unit).
 */
public class Order {
    private String id;
    private String name;
    /**
     * Kept as the string sent; nothing here converts it to a number.
     */
    private String price;
    private String status;
    private ExtInfo extInfo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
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
