package com.huawei.lark.push.common.url;

/**
 * devHost is a constant field of the interface, so changing it needs a rebuild.
 */
public interface UrlConstants {
    /**
     * dev环境的域名，不用的时候设置null就行.
     * 域名格式 ip + ":" + port
     */
    String devHost = null;
}
