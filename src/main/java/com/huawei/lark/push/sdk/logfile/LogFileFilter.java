/*
 * Accepts only directory entries whose names end in ".log"; the directory argument and stored
 * manager are ignored.
 */
package com.huawei.lark.push.sdk.logfile;

import java.io.File;
import java.io.FilenameFilter;

public final class LogFileFilter implements FilenameFilter {
	final LogFileManager owner;

	public LogFileFilter(LogFileManager logFileManager) {
		owner = logFileManager;
	}

	public final boolean accept(File file, String s) {
		return s.endsWith(".log");
	}
}
