/*
 * Filters a log directory listing down to its .log entries. As a side effect, it adds every .bak
 * file from a "temp" subfolder to the caller's list, so a single listFiles call gathers both
 * kinds.
 */
package com.huawei.lark.push.common;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

final class BackupAndLogFilter implements FilenameFilter {
    final List list;

    BackupAndLogFilter(List list) {
        this.list = list;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        if ("temp".equals(filename)) {
            File backupSubFolder = new File(dir, filename);
            File[] backups = backupSubFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".bak");
                }
            });
            if (backups != null) {
                list.addAll(Arrays.asList(backups));
            }
        }
        // The temp folder itself is never accepted, because its name lacks the .log ending; its
        // backups reach the caller only through list.
        return filename.endsWith(".log");
    }
}
