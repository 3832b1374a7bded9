/*
 * Names the three kinds of message receipt; ordinal() runs from 0 to 2 in the declared order.
 */
package com.huawei.lark.push.common;

/**
 * 消息回执的类型：到达、点击、透传
 */
public enum ReceiptType {
    ARRIVED,
    CLICKED,
    THROUGH_MSG
}
