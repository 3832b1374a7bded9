/*
 * Holds only a tag and the shared prefixed logger, which the upload task borrows to log upload
 * outcomes.
 */
package com.huawei.lark.push.sdk.logfile;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

final class LogFileUploadStateHandler {
    String tag;
    Logger2 logger;

    LogFileUploadStateHandler() {
        tag = "LogFileUploadStateHandler";
        logger = PrefixedLogger.Holder.INSTANCE;
    }

}
