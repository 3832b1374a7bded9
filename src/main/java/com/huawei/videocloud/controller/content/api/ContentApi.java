package com.huawei.videocloud.controller.content.api;

import com.huawei.videocloud.controller.BaseApi;

/**内容模块对外公布Controller接口
 */
public interface ContentApi extends BaseApi {

}
