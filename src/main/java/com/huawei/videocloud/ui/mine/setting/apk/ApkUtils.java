/*
 * Runs a shell command on a file by appending the file's absolute path to the given command string
 * and waiting for the process to finish.
 */
package com.huawei.videocloud.ui.mine.setting.apk;

import com.elrotec.framework.plugable.Logger;

import java.io.File;
import java.io.IOException;

/**
 * APK util
 *
 */
public final class ApkUtils
{
    /**
     * set file attribute
     *
     * @param file file
     * @param command command
     * @return result
     */
    public static boolean setFileAttribute(File file, String command)
    {
        boolean result = false;
        try
        {
            Process process = Runtime.getRuntime().exec(command + file.getAbsolutePath());
            // The exit status is not read, so true means only that the process started and was
            // waited for, not that the command succeeded.
            process.waitFor();
        }
        catch (IOException e)
        {
            Logger.d("ApkUtils", "IOException=" + e.getMessage());
            return result;
        }
        catch (InterruptedException e)
        {
            Logger.d("ApkUtils", "InterruptedException=" + e.getMessage());
            return result;
        }
        result = true;
        Logger.d("ApkUtils", "setFileAttribute->result=" + result);
        return result;
    }
}
