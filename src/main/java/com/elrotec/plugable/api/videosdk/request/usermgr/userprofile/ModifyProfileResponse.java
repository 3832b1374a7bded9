/*
 * Carries only the error code of a profile change, as a string that is null when unset.
 */
package com.elrotec.plugable.api.videosdk.request.usermgr.userprofile;

/**
 * Answer to a profile change; carries the error code of a failure.
 */
public class ModifyProfileResponse {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
