package com.huawei.videocloud.controller;

/**
 * Marks the interfaces of the controllers.
 */
public interface BaseControl {
}
