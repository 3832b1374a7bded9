/*
 * Gives action replies a numeric retcode, built on the retcode text that BaseResponse keeps.
 * isSuccess compares that number with 0, so each subclass only has to parse its own extra fields.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseErrorResponse;
import com.huawei.videocloud.sdk.base.response.BaseResponse;

/**
 * A response to an action; its retcode is 0 on success, otherwise the error code.
 */
public class BaseActionResponse extends BaseResponse implements BaseErrorResponse {

    public BaseActionResponse() {
    }

    public BaseActionResponse(Parcel in) {
        super(in);
    }

    /**
     * A missing retcode counts as 0.
     */
    @Override
    public long getRetCode() {
        String retcode = getServerRetcode();
        // Empty text also counts as 0. Any other text is trimmed and then parsed, so " 12 " gives
        // 12. Blank or non-numeric text makes Long.parseLong throw NumberFormatException.
        return retcode == null || retcode.isEmpty() ? 0L : Long.parseLong(retcode.trim());
    }

    public void setRetCode(String retCode) {
        setServerRetcode(retCode);
    }

    public boolean isSuccess() {
        // Throws just as getRetCode does when the retcode text cannot be parsed.
        return getRetCode() == 0L;
    }
}
