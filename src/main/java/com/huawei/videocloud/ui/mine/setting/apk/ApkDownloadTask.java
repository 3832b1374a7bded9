/*
 * Downloads an APK on its own thread into a fixed file under the self-update download root and
 * reports progress, success or failure to the caller's Handler. run resolves the storage directory
 * into storagePath and then calls downloadFile. downloadFile prepares the target file, sets its
 * mode through ApkUtils, opens the connection from generateConnection and streams the body into
 * the file. Every outcome is posted as a Message, so the Handler decides which thread reacts to
 * it.
 */
package com.huawei.videocloud.ui.mine.setting.apk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.videocloud.ability.http.HttpUtils;
import com.elrotec.framework.plugable.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Apk download task
 *
 */
public final class ApkDownloadTask extends Thread
{
    /**
     * Static, so every task instance shares it; each run overwrites it before downloadFile reads
     * it.
     */
    private static String storagePath;

    private String url;

    private Handler handler;

    private Context context;

    public ApkDownloadTask(String url, Handler handler, Context context)
    {
        this.url = url;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void run()
    {
        storagePath = HwSelfUpdateUtility.getInternalDownloadRootPath(context);
        Logger.d("DownLoadTask1", "downapk->STORAGEPATH=" + storagePath);
        downloadFile(url);
    }

    // handler messages: 0 = downloading (obj = percent), 1 = success (obj = file path), 2 = failure
    private void downloadFile(String urlPath)
    {
        /* if the file exits, the original file must be deleted.*/
        File dir = new File(storagePath);
        // mkdirs also returns false when the directory already exists, so this only logs and the
        // download continues either way.
        if (!dir.mkdirs())
        {
            Logger.e("DownLoadTask1", "create dir failed");
        }
        File tempFile = new File(dir.getAbsolutePath(), "viedoCloud.apk");
        Logger.d("DownLoadTask1", "downLoadFile->path=path1=");
        // An existing file is deleted and recreated empty so no bytes from an earlier download
        // remain; if createNewFile throws, the method returns without sending any message to the
        // handler.
        if (tempFile.exists())
        {
            if (!tempFile.delete())
            {
                Logger.w("DownLoadTask1", "downLoadFile, onResult,tempFile delete failed");
            }

            try
            {
                if (!tempFile.createNewFile())
                {
                    Logger.w("DownLoadTask1", "downLoadFile, create photo file failed.");
                }
            }
            catch (IOException exception)
            {
                Logger.e("DownLoadTask1", "createNewFile failed return " + exception.getMessage());
                return;
            }
        }

        // The file's absolute path is appended to the chmod command; a failure posts message 2
        // before anything is fetched.
        if (!ApkUtils.setFileAttribute(tempFile, "chmod 644 "))
        {
            handler.sendEmptyMessage(2);
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        // 下载的文件的输入
        Logger.d("DownLoadTask1", "download start.");

        HttpURLConnection connection = null;
        try
        {
            connection = generateConnection(urlPath);
            // generateConnection returns null when the URL cannot be parsed or opened.
            if (connection == null)
            {
                handler.sendEmptyMessage(2);
                return;
            }
            // The request is sent here; a network error or an error status throws and lands in the
            // catch below as message 2.
            inputStream = connection.getInputStream();
            // 获取下载的文件的长度
            long fileLength = connection.getContentLength();

            // 输出文件的
            fileOutputStream = new FileOutputStream(tempFile);

            long readLength = 0;
            int len = 0;
            // The read buffer is 1 MiB; each read posts one progress message, so smaller buffers
            // mean more messages.
            byte[] tempData = new byte[1024 * 1024];
            Logger.d("DownLoadTask1", "downLoadFile->fileLength=" + fileLength);
            // 循环从输入流中读取数据
            while ((len = inputStream.read(tempData)) != -1)
            {
                fileOutputStream.write(tempData, 0, len);
                readLength = readLength + len;
                Logger.d("DownLoadTask1", "downLoadFile->当前下载进度：" + readLength);

                Message message = new Message();
                message.what = 0;

                // Percent of the declared length, truncated: 1,048,576 bytes read of 4,000,000
                // gives 26.
                message.obj = (int) ((readLength / (float) fileLength) * 100);
                handler.sendMessage(message);
                // Stops once the declared length is reached even if the stream has not yet
                // signalled its end; when the length is not positive, the loop runs until read
                // returns -1.
                if (fileLength > 0 && readLength >= fileLength)
                {
                    Logger.d("DownLoadTask1", "downLoadFile->执行至--readLength >= fileLength");
                    break;
                }
            }
            fileOutputStream.flush();
        }
        catch (Exception exception)
        {
            // The finally block still runs after this return, so the streams and the connection
            // are closed on failure too.
            handler.sendEmptyMessage(2);
            Logger.d("DownLoadTask1", "downLoadFile->exception:" + exception.getMessage());
            return;
        }
        finally
        {
            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (IOException e)
                {
                    Logger.e("DownLoadTask1", "downLoadFile->out.close(), exception:" + e.getMessage());
                    // Returning here skips the success message below even though the data was
                    // already written.
                    return;
                }
            }
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    Logger.e("DownLoadTask1", "downLoadFile->in.close(), exception:" + e.getMessage());
                    return;
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        // Reached only when no exception and no close failure occurred.
        Message message = new Message();
        message.what = 1;
        message.obj = tempFile.getAbsolutePath();
        Logger.d("DownLoadTask1", "downLoadFile->success->path=path1=");
        handler.sendMessage(message);
    }

    private static HttpURLConnection generateConnection(String urlPath)
    {
        HttpURLConnection conn = null;
        try
        {
            URL url = new URL(urlPath);
            String protocol = url.getProtocol().trim();
            // Only the exact protocol http gets a plain connection; every other scheme goes
            // through HttpUtils.
            if ("http".equals(protocol))
            {
                conn = (HttpURLConnection) url.openConnection();
            }
            else
            {
                // https
                conn = HttpUtils.getHttpsURLConnection(url);
            }
            return conn;
        }
        catch (Exception e)
        {
            Logger.e("DownLoadTask1", "generateConnection failed. urlPath is : " + urlPath);
            throw new RuntimeException(e);
        }
        finally
        {
            // returning here discards the exception, so a failure yields null
            return conn;
        }
    }
}
