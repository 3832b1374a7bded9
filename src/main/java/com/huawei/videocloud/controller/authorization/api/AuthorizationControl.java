/*
 * Two authorization calls: authorize takes a media id and content type and returns an int, and
 * doAuthorization takes a task id and a built request.
 */
package com.huawei.videocloud.controller.authorization.api;

import com.huawei.videocloud.controller.BaseControl;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.request.AuthorizationRequest;

/**
 * Checks whether the user may play a content.
 */
public interface AuthorizationControl extends BaseControl {

    int authorize(String mediaId, ContentType programType);

    void doAuthorization(int taskId, AuthorizationRequest request);
}
