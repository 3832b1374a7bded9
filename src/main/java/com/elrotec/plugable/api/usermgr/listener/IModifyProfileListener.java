/*
 * Callback pair that reports whether a profile change went through, and on failure passes the
 * details as ResultData.
 */
package com.elrotec.plugable.api.usermgr.listener;

import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;

/**
 * Result of a profile change.
 */
public interface IModifyProfileListener {

    void modifyProfileSuccess();

    void modifyProfileFailed(ResultData data);
}
