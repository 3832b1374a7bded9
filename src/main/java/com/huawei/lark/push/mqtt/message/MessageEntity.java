/*
 * Mutable holder for one push message's fields, all public; toString prints every field on one
 * line for logging.
 */
package com.huawei.lark.push.mqtt.message;

/**
 * 订阅推送消息实体
 */
public final class MessageEntity {
    public String appId;
    public String content;
    public String messageId;
    public String title;
    public String larkKv;
    public String larkNotify;
    public boolean larkNotifyThrough;
    /**
     * Starts at 0, and received starts false, until a caller sets them.
     */
    public long expires = 0;
    public boolean received;

    @Override
    public final String toString() {
        // Two labels differ from the field names: larkKv prints as lark_kv and larkNotifyThrough
        // prints as lark_notify_through.
        return "PushMessage{appId='" + appId + "', content='" + content + "', messageId='" + messageId +
               "', title='" + title + "', lark_kv='" + larkKv + "', larkNotify='" + larkNotify +
               "', lark_notify_through=" + larkNotifyThrough + ", expires=" + expires + ", received=" + received + "}";
    }
}
