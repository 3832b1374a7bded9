package com.huawei.lark.push.common.url;

/**
 * devHost is read once, from the system property lark.push.devHost, when the interface is first
 * used.
 */
public interface UrlConstants {
    /**
     * dev环境的域名，由系统属性 lark.push.devHost 给出，不用的时候为null.
     * 域名格式 host + ":" + port + "/"
     */
    String devHost = System.getProperty("lark.push.devHost");
}
