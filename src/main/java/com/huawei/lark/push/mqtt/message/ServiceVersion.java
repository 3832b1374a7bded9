/*
 * Parses a "header:last" string and orders versions by header text first, comparing last text only
 * on a tie. Both comparisons are plain string order, so numeric parts sort correctly only when
 * they have equal width.
 */
package com.huawei.lark.push.mqtt.message;

/**
 * 服务版本，格式为 header:last
 */
public final class ServiceVersion implements Comparable {
    private String header;
    private String last;

    @Override
    public final int compareTo(Object another) {
        // Passing anything other than a ServiceVersion throws ClassCastException.
        ServiceVersion version = (ServiceVersion) another;
        // Example: "0000000012:5" sorts above "0000000009:9" because header "0000000012" is
        // greater, so last is never consulted.
        return header.equals(version.header) ? last.compareTo(version.last) : header.compareTo(version.header);
    }

    public ServiceVersion(String version) {
        if (version == null || !version.contains(":")) {
            throw new IllegalArgumentException("version 不合法");
        }
        // Only the first two parts are kept, so "a:b:c" has last "b"; text ending at its first
        // colon, such as "a:", splits into one part and vs[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] vs = version.split(":");
        header = vs[0];
        last = vs[1];
    }

    @Override
    public final String toString() {
        return "ServiceVersion{" + "header='" + header + '\'' + ", last='" + last + '\'' + '}';
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ServiceVersion version = (ServiceVersion) object;

        // Uses the same two fields as compareTo and hashCode, so equal objects also compare as 0
        // and share a hash.
        return header.equals(version.header) && last.equals(version.last);

    }

    @Override
    public final int hashCode() {
        int result = header.hashCode();
        result = 31 * result + last.hashCode();
        return result;
    }
}
