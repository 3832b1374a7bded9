// Stand-in for the Xiaomi SDK's directory filter, which no served package holds; kept for the vendored code.
package com.xiaomi.channel.commonutils.file;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories, so that FileUtils.addToZip also descends into the subdirectories that the
 * caller's filter leaves out.
 */
final class ExtraFileFilter implements FileFilter
{
  @Override
  public final boolean accept(File paramFile)
  {
    return paramFile.isDirectory();
  }
}
