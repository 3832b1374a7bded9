/*
 * Reads the SessionService session once, when an instance is created, and exposes it through the
 * final field config.
 */
package com.huawei.videocloud.logic.impl.player.core.bitrate;

import com.huawei.videocloud.adapter.cache.Session;
import com.huawei.videocloud.adapter.cache.SessionService;

/**
 * DRM 许可证请求所需的会话信息：CA 配置、EPG 地址与会话号
 */
public final class LicenseConfig {
    public final Session config = SessionService.getInstance().getSession();
}
