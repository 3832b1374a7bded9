package com.huawei.videocloud.sdk.mem.response;

import com.huawei.videocloud.sdk.base.response.BaseResponse;

/**
 * Stands for a reply whose body is not read.
 */
public class NullResponse extends BaseResponse {
}
