/*
 * Turns Java-serializable objects into URL-encoded text and back, so that a download task or
 * bookmark can be kept as a string. serialize writes the object with Java serialization, maps each
 * byte to one ISO-8859-1 char and URL-encodes the result. decodeTask and decodeBookmark undo those
 * steps in reverse order and cast to their own type. Their input is expected to come from
 * serialize.
 */
package com.huawei.videocloud.util;

import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class SerializeUtil {
    public static String serialize(Object bean) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        String str = "";
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(bean);
            // ISO-8859-1 maps every byte value 0 to 255 to exactly one char, so getBytes in the
            // same charset in the decoders recovers the bytes unchanged. URL encoding then turns
            // the binary text into plain characters that can be stored as a string.
            str = byteArrayOutputStream.toString("ISO-8859-1");
            str = URLEncoder.encode(str, "UTF-8");
        } catch (IOException e) {
            // Failures are logged and leave the empty string as the result; one example is a bean
            // that does not implement Serializable.
            Logger.e("SerializeUtil", e.getMessage());
        } finally {
            FileUtil.safeCloseStream(objectOutputStream);
            FileUtil.safeCloseStream(byteArrayOutputStream);
        }
        return str;
    }

    public static DownloadTask decodeTask(String backup) {
        ByteArrayInputStream obj = null;
        ObjectInputStream objectInputStream = null;
        try {
            // URL-decoding comes first, then each char is turned back into exactly one byte,
            // mirroring serialize in reverse.
            String bookString = URLDecoder.decode(backup, "UTF-8");
            obj = new ByteArrayInputStream(bookString.getBytes("ISO-8859-1"));
            objectInputStream = new ObjectInputStream(obj);
            return (DownloadTask) objectInputStream.readObject();
        } catch (IOException e) {
            Logger.e("SerializeUtil", e.getMessage());
            return null;
        } catch (ClassNotFoundException e2) {
            Logger.e("SerializeUtil", e2.getMessage());
            return null;
        } finally {
            FileUtil.safeCloseStream(obj);
            FileUtil.safeCloseStream(objectInputStream);
        }
    }

    public static ComboBookmark decodeBookmark(String backup) {
        ByteArrayInputStream obj = null;
        ObjectInputStream objectInputStream = null;
        try {
            String bookString = URLDecoder.decode(backup, "UTF-8");
            obj = new ByteArrayInputStream(bookString.getBytes("ISO-8859-1"));
            objectInputStream = new ObjectInputStream(obj);
            return (ComboBookmark) objectInputStream.readObject();
        } catch (IOException e) {
            Logger.e("SerializeUtil", e.getMessage());
            return null;
        } catch (ClassNotFoundException e2) {
            Logger.e("SerializeUtil", e2.getMessage());
            return null;
        } finally {
            FileUtil.safeCloseStream(objectInputStream);
            FileUtil.safeCloseStream(obj);
        }
    }
}
