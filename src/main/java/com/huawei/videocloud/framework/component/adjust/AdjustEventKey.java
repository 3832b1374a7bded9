/*
 * Gives a parameter key as a string through stringValue.
 */
package com.huawei.videocloud.framework.component.adjust;

/**
 * Key of an Adjust partner parameter.
 */
public interface AdjustEventKey {

    String stringValue();
}
