/*
 * Gives an event token as a string through stringValue.
 */
package com.huawei.videocloud.framework.component.adjust;

/**
 * An Adjust event token.
 */
public interface AdjustEventToken {

    String stringValue();
}
