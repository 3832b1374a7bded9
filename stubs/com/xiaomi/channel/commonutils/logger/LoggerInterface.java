// Stand-in for MiPush's logger interface: the SDK's log lines go to an app-supplied logger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
