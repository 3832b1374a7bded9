/*
 * Carries the package name whose newest client version is asked for; it is null until
 * setPackageName runs.
 */
package com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion;

/**
 * Asks for the newest client version of a package.
 */
public class GetDsmClientVersionRequest {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
