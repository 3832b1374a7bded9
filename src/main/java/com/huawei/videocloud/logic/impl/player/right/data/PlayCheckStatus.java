/*
 * Mutable record of one rights check. It is Serializable, so it can be passed along with the
 * purchase result, and each step has a result paired with a flag.
 */
package com.huawei.videocloud.logic.impl.player.right.data;

import java.io.Serializable;

/**
 * 一次播放的权限检查状态：鉴权、购买、播放地址与书签各步的结果，随购买结果广播传递
 */
public final class PlayCheckStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Result fields stay null until their step sets them.
     */
    public CheckStatusResult authorizationResult;
    /** 鉴权已通过，直接获取播放地址 */
    public boolean authorizationPassed;
    public CheckStatusResult purchaseResult;
    public boolean purchased;
    /** 鉴权失败(需订购)时仍继续获取播放地址 */
    public boolean ignoreAuthorizationError;
    public CheckStatusResult playUrlResult;
    /** 播放地址获取失败时不提示 */
    public boolean ignorePlayUrlError;
    public CheckStatusResult bookmarkResult;
}
