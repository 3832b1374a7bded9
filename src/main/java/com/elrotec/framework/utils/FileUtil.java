/*
 * Holds one helper that closes a stream during cleanup without letting the close fail the caller.
 */
package com.elrotec.framework.utils;

import com.elrotec.framework.plugable.Logger;

import java.io.Closeable;
import java.io.IOException;

/**
 * File and stream helpers.
 */
public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * Closes the stream if there is one; a failure to close is logged, not thrown.
     */
    public static void safeCloseStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        // Only IOException is caught; an unchecked exception from close still reaches the caller.
        try {
            stream.close();
        } catch (IOException e) {
            Logger.w(TAG, "safeCloseStream, close failed: " + e.getMessage());
        }
    }
}
