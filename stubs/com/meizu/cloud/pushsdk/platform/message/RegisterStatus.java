// Stand-in for Meizu push's registration result: code "200" and the push id on success.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    public final String code;
    public final String pushId;

    public RegisterStatus(String code, String pushId) {
        this.code = code;
        this.pushId = pushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code=" + code + ", pushId=" + pushId + "}";
    }
}
