/*
 * Stat event for a package purchase. source, errorCodes, movieName, movieType and packageName are
 * plain strings, each with a getter and setter. None is checked or given a default, so any field
 * the caller leaves unset stays null beside the inherited table name and user type.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "package_purchase"; StatManager reports its fields as C2.. after the project id.
 */
public class PackagePurchaseEvent extends BaseStatEvent {
    private String source;
    private String errorCodes;
    private String movieName;
    private String movieType;
    /**
     * The only field naming the package; the inherited table name is set separately.
     */
    private String packageName;

    public PackagePurchaseEvent() {
        super("package_purchase");
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
