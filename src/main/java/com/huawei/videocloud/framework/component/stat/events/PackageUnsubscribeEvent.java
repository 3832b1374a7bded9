/*
 * Stat event for unsubscribing from a package. It holds the package name and an error-codes
 * string, both settable and null until set, alongside the inherited table name and user type.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "package_unsubscribe"; StatManager reports its fields as C2.. after the project id.
 */
public class PackageUnsubscribeEvent extends BaseStatEvent {
    private String errorCodes;
    private String packageName;

    public PackageUnsubscribeEvent() {
        super("package_unsubscribe");
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
