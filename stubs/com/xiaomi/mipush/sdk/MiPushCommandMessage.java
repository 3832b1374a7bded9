// Stand-in for MiPush's command result (registration and the like), with the fields the push code reads.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String command;
    public List<String> commandArguments;
    public long resultCode;
    public String reason;

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}, args=" + commandArguments;
    }
}
