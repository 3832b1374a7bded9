package com.huawei.videocloud.controller;

/**
 * Marks the interfaces a module's controllers offer to the screens.
 */
public interface BaseApi {
}
