/*
 * Declares a BaseController subclass that adds no members of its own.
 */
package com.huawei.videocloud.adapter.subscribe;

import com.huawei.videocloud.controller.BaseController;

public final class SubscribeController extends BaseController {

}
