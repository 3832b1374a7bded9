/*
 * Every field is a string, so the version code and the upgrade flag compare as text, not as
 * numbers. Read result before the others; each field reads null when unset, and the getters return
 * the stored values.
 */
package com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion;

import com.elrotec.plugable.api.videosdk.request.Result;

/**
 * Newest client version: needUpgrade "1" asks for an upgrade.
 */
public class GetDsmClientVersionResponse {
    private Result result;
    private String versionCode;
    private String needUpgrade;
    private String downloadUrl;

    public Result getResult() {
        return result;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getNeedUpgrade() {
        return needUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
