// Stand-in for MiPush's message: content, the extra key-values, and whether it is pass-through (1)
// or a notification (0).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public Map<String, String> extra = new HashMap<>();
    public int passThrough;

    @Override
    public String toString() {
        return "content={" + content + "}, passThrough={" + passThrough + "}, extra=" + extra;
    }
}
