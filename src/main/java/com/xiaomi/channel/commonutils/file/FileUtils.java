/*
 * Copies a file or directory tree into a zip archive, gzips byte arrays, reads input streams fully
 * into memory, and closes streams and descriptors while ignoring close errors. zipFile opens the
 * archive stream and hands it to addToZip, which recurses through directories and writes one entry
 * per directory and per file. Streams are closed through the closeQuietly overloads in finally
 * blocks. I/O failures are logged, printed or swallowed, not rethrown.
 */
package com.xiaomi.channel.commonutils.file;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.xiaomi.channel.commonutils.logger.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils
{
  public static final String[] imageExtensions;

  static
  {
    String[] arrayOfString = new String[5];
    arrayOfString[0] = "jpg";
    arrayOfString[1] = "png";
    arrayOfString[2] = "bmp";
    arrayOfString[3] = "gif";
    arrayOfString[4] = "webp";
    imageExtensions = arrayOfString;
  }

  /**
   * Writes paramFile under the entry name paramString and recurses into directories. A directory
   * gets an entry ending in the separator, and its children are named relative to it. The filter
   * applies only to the first listing: children found there are recursed with no filter, while
   * children from the second listing keep the caller's filter.
   */
  private static void addToZip(ZipOutputStream paramZipOutputStream, File paramFile, String paramString, FileFilter paramFileFilter)
  {
    FileInputStream localFileInputStream = null;
    // A null name becomes empty, so at the top level children are named by file name alone, e.g.
    // "a.txt" rather than "dir/a.txt".
    if (paramString == null)
      paramString = "";
    try
    {
      if (paramFile.isDirectory())
      {
        File[] arrayOfFile;
        if (paramFileFilter != null)
          arrayOfFile = paramFile.listFiles(paramFileFilter);
        else
          arrayOfFile = paramFile.listFiles();
        paramZipOutputStream.putNextEntry(new ZipEntry(paramString + File.separator));
        String str1;
        if (TextUtils.isEmpty(paramString))
          str1 = "";
        else
          str1 = paramString + File.separator;
        // listFiles returns null for a path that is not a readable directory, hence the check.
        if (arrayOfFile != null)
          for (int i = 0; i < arrayOfFile.length; i++)
            addToZip(paramZipOutputStream, arrayOfFile[i], str1 + arrayOfFile[i].getName(), null);
        // A second pass lists the directory again through ExtraFileFilter and recurses into each
        // match with the caller's filter.
        File[] arrayOfFile1 = paramFile.listFiles(new ExtraFileFilter());
        if (arrayOfFile1 != null)
        {
          int j = arrayOfFile1.length;
          for (int i = 0; i < j; i++)
          {
            File localFile2 = arrayOfFile1[i];
            addToZip(paramZipOutputStream, localFile2, str1 + File.separator + localFile2.getName(), paramFileFilter);
          }
        }
      }
      else
      {
        if (!TextUtils.isEmpty(paramString))
        {
          paramZipOutputStream.putNextEntry(new ZipEntry(paramString));
        }
        else
        {
          // unnamed entries are named after the current time
          Date localDate = new Date();
          paramZipOutputStream.putNextEntry(new ZipEntry(String.valueOf(localDate.getTime()) + ".txt"));
        }
        // Copies the file's bytes into the current entry in 1024-byte chunks until read returns
        // -1.
        localFileInputStream = new FileInputStream(paramFile);
        byte[] arrayOfByte = new byte[1024];
        while (true)
        {
          int m = localFileInputStream.read(arrayOfByte);
          if (m == -1)
            break;
          paramZipOutputStream.write(arrayOfByte, 0, m);
        }
      }
    }
    catch (IOException localIOException)
    {
      // An IOException ends only this call; each recursive call catches its own, so the parent
      // goes on with its next child.
      LogUtils.logError("zipFiction failed with exception:" + localIOException.toString());
    }
    finally
    {
      // Only a plain file opens a stream, so for directories this is passed null, which
      // closeQuietly ignores.
      closeQuietly(localFileInputStream);
    }
  }

  public static void closeQuietly(InputStream paramInputStream)
  {
    if (paramInputStream != null)
    {
      try
      {
        paramInputStream.close();
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  /**
   * Flushes before closing so buffered data is pushed out even if close fails; each step ignores
   * its own IOException.
   */
  public static void closeQuietly(OutputStream paramOutputStream)
  {
    if (paramOutputStream != null)
    {
      try
      {
        paramOutputStream.flush();
      }
      catch (IOException localIOException1)
      {
      }
      try
      {
        paramOutputStream.close();
      }
      catch (IOException localIOException2)
      {
      }
    }
  }

  public static void closeQuietly(Reader paramReader)
  {
    if (paramReader != null)
    {
      try
      {
        paramReader.close();
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  public static void closeQuietly(Writer paramWriter)
  {
    if (paramWriter != null)
    {
      try
      {
        paramWriter.close();
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  public static void closeSilently(ParcelFileDescriptor paramParcelFileDescriptor)
  {
    if (paramParcelFileDescriptor != null)
    {
      try
      {
        paramParcelFileDescriptor.close();
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  // returns the input unchanged if compression fails
  public static byte[] gzip(byte[] paramArrayOfByte)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      GZIPOutputStream localGZIPOutputStream = new GZIPOutputStream(localByteArrayOutputStream);
      localGZIPOutputStream.write(paramArrayOfByte);
      // finish writes the gzip trailer, and the buffer is read only afterwards, so the returned
      // bytes form a complete gzip stream.
      localGZIPOutputStream.finish();
      localGZIPOutputStream.close();
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      paramArrayOfByte = arrayOfByte;
    }
    catch (Exception localException)
    {
    }
    return paramArrayOfByte;
  }

  /**
   * Reads the stream to its end and returns the bytes, or null if reading throws; the stream is
   * closed in every case, so callers must not reuse it.
   */
  public static byte[] readBytes(InputStream paramInputStream)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    byte[] arrayOfByte = new byte[8192];
    try
    {
      while (true)
      {
        int i = paramInputStream.read(arrayOfByte, 0, 8192);
        // A read of 0 bytes also ends the loop, not only -1 at end of stream.
        if (i <= 0)
          return localByteArrayOutputStream.toByteArray();
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      closeQuietly(paramInputStream);
      closeQuietly(localByteArrayOutputStream);
    }
    // Reached only after an exception, since the loop otherwise exits by returning.
    return null;
  }

  /**
   * paramFile1 is the archive to write, overwritten because append is false; paramFile2 is the
   * file or directory to pack. If the archive cannot be opened, nothing is logged and nothing is
   * written.
   */
  public static void zipFile(File paramFile1, File paramFile2)
  {
    ZipOutputStream localZipOutputStream = null;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(paramFile1, false);
      localZipOutputStream = new ZipOutputStream(localFileOutputStream);
      addToZip(localZipOutputStream, paramFile2, null, null);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
    }
    catch (IOException localIOException)
    {
      LogUtils.log("zip file failure + " + localIOException.getMessage());
    }
    finally
    {
      // Closing flushes and closes the ZipOutputStream, which completes the archive; the stream is
      // still null here when opening the file failed.
      closeQuietly(localZipOutputStream);
    }
  }
}
