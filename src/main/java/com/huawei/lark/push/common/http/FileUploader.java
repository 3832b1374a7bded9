/*
 * Builds one multipart/form-data POST by hand. Each form entry becomes a text part, the file
 * follows as one part under fileField, and a closing boundary ends the body. A random UUID serves
 * as the boundary, so it is unlikely to appear in the data. The call blocks until the server
 * answers and returns true only for HTTP 200 with a JSON body whose code is 1. Any other status
 * gives false, and I/O or JSON errors go to the caller.
 */
package com.huawei.lark.push.common.http;

import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.request.SslConfig;
import com.huawei.lark.push.logging.DeviceUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以multipart/form-data上传文件，服务端返回code为1时表示成功
 */
public final class FileUploader {

    public static boolean upload(Map<String, String> form, String fileField, File file, String fileName, String url)
            throws IOException, JSONException {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 与HttpsRequest一致：只有在非正式环境才忽略HTTPS证书问题
        if (conn instanceof HttpsURLConnection && !"pro".equals(PushInfoHolder.getInstance().getRuntimeEnv())) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(SslConfig.getSslSocketFactory());
            ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
        DataOutputStream out = null;
        InputStream in = null;
        try {
            conn.setDoOutput(true);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // A null value is sent as an empty part, not as the text "null".
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Each part is two dashes and the boundary, a Content-Disposition header, a blank
                // line (two CRLFs), then the value and a CRLF. The key "id" with the value "7"
                // gives --B, the header naming id, a blank line, then 7.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
            }
            // The file part is always labeled text/plain, whatever the file holds.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                    + fileName + "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes("UTF-8"));
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            // Copies 8192-byte chunks; read returns -1 at the end of the file, which stops the
            // loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The last boundary has two trailing dashes, which ends the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            // getResponseCode waits for the reply; a status other than 200 returns false without
            // reading the body.
            if (conn.getResponseCode() != 200) {
                return false;
            }
            StringBuilder response = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                response.append(line);
            }
            DeviceUtils.close(reader);
            // optInt gives 0 when code is missing or is not a number, so such replies count as
            // failure.
            return new JSONObject(response.toString()).optInt("code") == 1;
        } finally {
            // Runs on every path, including the early false return and exceptions, so the streams
            // are closed and the connection is released.
            DeviceUtils.close(in);
            DeviceUtils.close(out);
            conn.disconnect();
        }
    }
}
