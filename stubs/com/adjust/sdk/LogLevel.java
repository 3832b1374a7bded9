// Stand-in for the Adjust log levels.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE exists here, while the Adjust SDK also has DEBUG, INFO, WARN, ERROR, ASSERT and
     * SUPPRESS.
     */
    VERBOSE
}
