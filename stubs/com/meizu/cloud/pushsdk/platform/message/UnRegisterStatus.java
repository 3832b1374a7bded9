// Stand-in for Meizu push's unregistration result.
package com.meizu.cloud.pushsdk.platform.message;

/**
 * Holds only the code, unlike the SDK's class, which also reports a message.
 */
public class UnRegisterStatus {
    public final String code;

    public UnRegisterStatus(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "UnRegisterStatus{code=" + code + "}";
    }
}
