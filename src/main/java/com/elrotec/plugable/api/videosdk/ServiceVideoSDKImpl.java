/*
 * Turns request beans into XML POSTs to the session's EPG server and parses each XML reply into
 * the matching response bean. send derives the request name and response class from the request's
 * class name, post picks the thread, exchange performs one round trip and reports through an
 * Answer instead of throwing, and postXml owns the HTTP connection. XmlWire maps beans to XML and
 * back. The server address, session cookie and you-may-like settings are read with getConfig each
 * time they are needed, and call is the blocking form for callers already off the main thread.
 */
package com.elrotec.plugable.api.videosdk;

import android.os.Looper;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.FileUtil;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.framework.utils.ThreadUtil;
import com.elrotec.plugable.api.ConfigConsumerBase;
import com.elrotec.plugable.api.videosdk.callback.ContentCallback;
import com.elrotec.plugable.api.videosdk.request.content.contentdetail.ContentDetailRequest;
import com.huawei.videocloud.ability.http.HttpUtils;

import org.w3c.dom.Element;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The video SDK plug-in service ("videosdk.IServiceVideoSDK"). A request goes as XML (XmlWire)
 * by POST to the EPG address that login gave (cfg_epg_http_url, ".../EPG/XML/") followed by Name,
 * the request class's name without "Request", with the session's cookie (cfg_j_session_id); the
 * reply fills the response class of the same name. The other plug-in services send their requests through it.
 * Work started on the main thread runs on a background thread and answers on the main thread;
 * work started on another thread runs and answers on that thread.
 */
public class ServiceVideoSDKImpl extends ConfigConsumerBase implements IServiceVideoSDK {
    private static final String TAG = "ServiceVideoSDKImpl";

    /**
     * Used for both connect and read, so each phase can wait up to 15000 ms before the request
     * fails.
     */
    private static final int TIMEOUT_MS = 15000;

    /** The root element of the platform's error reply (session ended, kicked out). */
    private static final String ERROR_REPLY = "Response";

    /** Response fields that the platform's reply carries under another name, by request name. */
    private static final Map<String, Map<String, String>> WIRE_NAMES = new HashMap<>();

    static {
        // While a QueryHotKey reply is read, the results field comes from keylist; for
        // QueryDynamicRecmFilm, contentlist comes from vodlist. Both apply at every nesting level
        // of the reply.
        WIRE_NAMES.put("QueryHotKey", Collections.singletonMap("results", "keylist"));
        WIRE_NAMES.put("QueryDynamicRecmFilm", Collections.singletonMap("contentlist", "vodlist"));
    }

    public ServiceVideoSDKImpl() {
        super(new String[] {"cfg_epg_http_url", "cfg_j_session_id", "cfg_top_you_may_like_switch",
            "cfg_top_you_may_like_layout"}, new String[0]);
    }

    /**
     * Receives the reply of {@link #post}: ok is false for the platform's error reply (whose
     * fields fill reply) and for no reply at all (reply null).
     */
    public interface Answer<T> {
        void onAnswer(boolean ok, T reply);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void send(Object request, final ContentCallback<T> callback) {
        String requestClass = request.getClass().getName();
        // QueryHotKeyRequest gives QueryHotKey, which becomes the URL suffix, the request root
        // QueryHotKeyReq and the WIRE_NAMES key; a class name not ending in Request is kept whole.
        String name = request.getClass().getSimpleName().replaceAll("Request$", "");
        Object body = request;
        if (request instanceof ContentDetailRequest) {
            // the platform takes the ids to detail as a list
            Map<String, Object> fields = Beans.fieldsOf(request);
            // The bean is turned into a map so its single vod value can be sent as a one-item
            // vodlist instead.
            fields.put("vodlist", Collections.singletonList(fields.remove("vod")));
            body = fields;
        }
        Class replyType;
        try {
            // The response class must share the request's package and name, with Response
            // replacing Request, e.g. ContentDetailRequest to ContentDetailResponse; if it is
            // absent, nothing is sent.
            replyType = Class.forName(requestClass.replaceAll("Request$", "Response"));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no response type for " + requestClass, e);
        }
        post(name, body, replyType, new Answer<T>() {
            @Override
            public void onAnswer(boolean ok, T reply) {
                // On an error reply, onError can still get a response bean filled from the error
                // element's child elements.
                if (ok) {
                    callback.onSuccess(reply);
                } else {
                    callback.onError(reply);
                }
            }
        });
    }

    /** Sends body as the request of that name to the EPG server of the session. */
    public <T> void post(String name, Object body, Class<T> replyType, Answer<T> answer) {
        post(epgUrl(name), name, body, replyType, answer);
    }

    /**
     * Sends body as the request of that name to the EPG server of the session, at once on this
     * thread, which must not be the main thread.
     * @return the reply, or null for an error reply or none
     */
    @SuppressWarnings("unchecked")
    public <T> T call(String name, Object body, Class<T> replyType) {
        // A one-slot array carries the result out of the anonymous Answer; exchange runs on this
        // thread, so the slot is set before the return.
        final Object[] result = new Object[1];
        exchange(epgUrl(name), name, body, replyType, new Answer<T>() {
            @Override
            public void onAnswer(boolean ok, T reply) {
                result[0] = ok ? reply : null;
            }
        });
        return (T) result[0];
    }

    private String epgUrl(String name) {
        // No separator is inserted, so the configured address must already end with the path
        // separator.
        return getConfig("cfg_epg_http_url") + name;
    }

    /** Sends body as the request of that name to the URL. */
    public <T> void post(final String url, final String name, final Object body, final Class<T> replyType,
            final Answer<T> answer) {
        // Any thread whose Looper is not the main one, including a thread with no Looper, takes
        // the blocking path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            exchange(url, name, body, replyType, answer);
            return;
        }
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                exchange(url, name, body, replyType, new Answer<T>() {
                    @Override
                    public void onAnswer(final boolean ok, final T reply) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                answer.onAnswer(ok, reply);
                            }
                        });
                    }
                });
            }
        });
    }

    private <T> void exchange(String url, String name, Object body, Class<T> replyType, Answer<T> answer) {
        // Exceptions are logged instead of thrown, so answer is still called once; a failure while
        // sending or parsing leaves ok false and reply null.
        boolean ok = false;
        T reply = null;
        try {
            Element root = postXml(url, name, body);
            ok = !ERROR_REPLY.equals(root.getNodeName());
            Map<String, String> wireNames = WIRE_NAMES.get(name);
            // Requests without a WIRE_NAMES entry read every field from the element of its own
            // name.
            reply = XmlWire.read(root, replyType, wireNames == null ? Collections.<String, String>emptyMap() : wireNames);
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "request " + name + " failed: " + e);
        }
        answer.onAnswer(ok, reply);
    }

    private Element postXml(String url, String name, Object body) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        XmlWire.write(xml, name + "Req", body);
        URL address = new URL(url);
        // https addresses get their connection from HttpUtils; any other scheme is cast straight
        // to HttpURLConnection.
        HttpURLConnection connection = "https".equals(address.getProtocol())
                ? HttpUtils.getHttpsURLConnection(address) : (HttpURLConnection) address.openConnection();
        InputStream in = null;
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/xml");
            String sessionCookie = getConfig("cfg_j_session_id");
            // With no stored session, the request goes out without a Cookie header.
            if (!StringUtil.isEmpty(sessionCookie)) {
                connection.setRequestProperty("Cookie", sessionCookie);
            }
            OutputStream out = connection.getOutputStream();
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200, even another 2xx code, fails the request before the body
            // is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            // Parser failures are rewrapped so that exchange handles them like network failures.
            throw new IOException(e);
        } finally {
            // Runs on every path; in is still null when the request failed before the response
            // body was opened.
            FileUtil.safeCloseStream(in);
            connection.disconnect();
        }
    }

    @Override
    public boolean getYouMayLikeSwitch() {
        // Only the exact text 1 turns the switch on; any other value, null included, reads as off.
        return "1".equals(getConfig("cfg_top_you_may_like_switch"));
    }

    @Override
    public String getYouMayLikeLayoutString() {
        return getConfig("cfg_top_you_may_like_layout");
    }
}
