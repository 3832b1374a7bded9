/*
 * Orders strings in reverse natural order by negating compareTo, so a sorted set of yyyyMMdd dates
 * lists the newest first.
 */
package com.huawei.lark.push.sdk.logfile;

import java.util.Comparator;

public final class ReverseStringComparator implements Comparator {
	final LogFileManager owner;

	public ReverseStringComparator(LogFileManager logFileManager) {
		owner = logFileManager;
	}

	public final int compare(Object obj, Object obj1) {
		return -((String) obj).compareTo((String) obj1);
	}

}
