// Stand-in for the push backend ("push user open API", HTTPS and JSON): device registration, account
// bind, topics, receipts, the MQTT token, channel ping and report, and log upload, kept in memory.
// start() also starts the MQTT broker (Broker) and points the SDK's dev environment at both through
// system properties, so it runs before the app starts; installCertificate(app) then gives the app the
// run's certificate as its dev-environment CA (assets/server_test.crt), before the MQTT login.
// push() sends a message to a device.
package standin.push;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushBackend {
    /** registrations by appId/deviceId */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** bound account by appId/deviceId */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** topics by appId/account */
    public final Map<String, Set<String>> topics = new ConcurrentHashMap<>();
    /** reported channels by appId/deviceId, pushType to priority */
    public final Map<String, Map<String, Integer>> channels = new ConcurrentHashMap<>();
    /** reported channel tokens by appId/deviceId, pushType to token */
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    /** message ids acknowledged by receipts */
    public final List<String> receipts = new CopyOnWriteArrayList<>();
    /** uploaded log files by file name */
    public final Map<String, String> logs = new ConcurrentHashMap<>();

    private final Broker broker;
    private final HttpsServer server;

    private PushBackend(Broker broker) throws Exception {
        this.broker = broker;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SSLContext tls = broker.tls();
        // The JDK's TLS makes its first engine now: start() runs before the app, outside any test,
        // and made later, under the Conscrypt provider that Robolectric puts first for each test,
        // that first engine fails (Conscrypt takes no binary-field EC curves) and so does every
        // request.
        tls.createSSLEngine();
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the broker and the backend and points the SDK's dev environment at them. */
    public static PushBackend start() throws Exception {
        PushBackend backend = new PushBackend(new Broker());
        System.setProperty("lark.push.devHost", "localhost:" + backend.server.getAddress().getPort() + "/");
        System.setProperty("lark.push.mqtt.host", "localhost");
        System.setProperty("lark.push.mqtt.sslPort", String.valueOf(backend.broker.port));
        return backend;
    }

    public void stop() {
        server.stop(0);
        broker.stop();
    }

    /**
     * Sends a push message to the device through the channel it reported with priority 1 (MQTT
     * until one is reported), as a notification or as pass-through data, and returns its message
     * id. The vendor channels carry pass-through data only.
     */
    public String push(String appId, String deviceId, String title, String content, String kv, boolean notification)
            throws Exception {
        String messageId = UUID.randomUUID().toString();
        String device = appId + "/" + deviceId;
        String channel = "mqtt";
        for (Map.Entry<String, Integer> reported : channels.getOrDefault(device, new ConcurrentHashMap<>()).entrySet()) {
            channel = reported.getValue() == 1 ? reported.getKey() : channel;
        }
        if ("mqtt".equals(channel)) {
            publish(deviceId, appId, messageId, title, content, kv, notification ? 0 : 1, "0");
        } else if (notification || !VendorCloud.passThrough(channel, tokens.get(device).get(channel),
                new JSONObject().put("content", content).put("lark_messageid", messageId).toString())) {
            // Vendor channels here refuse notifications and throw, though the real FCM, HMS and
            // MiPush services also deliver notification messages.
            throw new IllegalStateException("cannot push through " + channel);
        }
        return messageId;
    }

    private void publish(String deviceId, String appId, String messageId, String title, String content, String kv,
                         int flag, String notify) throws Exception {
        String[] fields = {appId, messageId, content, title, null, kv, notify};
        int size = CodedOutputByteBufferNano.computeInt32Size(5, flag);
        for (int i = 0; i < fields.length; i++) {
            size += fields[i] == null ? 0 : CodedOutputByteBufferNano.computeStringSize(i + 1, fields[i]);
        }
        byte[] payload = new byte[size + 1];
        payload[0] = 1 << 1; // one-byte header: message type PUSH
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(payload, 1, size);
        for (int i = 0; i < fields.length; i++) {
            if (i == 4) {
                out.writeInt32(5, flag);
            } else {
                out.writeString(i + 1, fields[i]);
            }
        }
        broker.publish(clientId(deviceId), payload);
    }

    /** The MQTT client id (and topic) of a device. */
    static String clientId(String deviceId) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(deviceId.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        JSONObject reply;
        try {
            reply = "upload".equals(path)
                    ? upload(exchange.getRequestHeaders().getFirst("Content-Type"), new String(body, StandardCharsets.UTF_8))
                    : answer(path, new JSONObject(new String(body, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            reply = refuse(e.toString());
        }
        byte[] out = (reply == null ? "" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws Exception {
        String appId = request.optString("appId");
        String device = appId + "/" + request.optString("deviceId");
        String account = request.optString("userAccount");
        switch (path) {
            case "device/reg":
                if (appId.isEmpty() || request.optString("deviceId").isEmpty()) {
                    return refuse("appId and deviceId are required");
                }
                devices.put(device, request);
                return ok().put("result", new JSONObject().put("appDeviceKey", device));
            case "device/dereg":
                // It names no channel: it ends the registration (device/reg, the SDK's MQTT one)
                // and that channel; a vendor channel the device reported keeps the device known.
                JSONObject registration = devices.remove(device);
                if (registration == null) {
                    return refuse("device not registered");
                }
                channels.getOrDefault(device, new ConcurrentHashMap<>()).remove(registration.optString("pushType"));
                return ok();
            case "user/device/bind":
                if (account.isEmpty() || !devices.containsKey(device) && channels.getOrDefault(device, Map.of()).isEmpty()) {
                    return refuse(account.isEmpty() ? "userAccount is required" : "device not registered");
                }
                accounts.put(device, account);
                return ok();
            case "user/device/unbind":
                return !account.isEmpty() && accounts.remove(device, account) ? ok() : refuse("account not bound");
            case "topic/sub":
                if (account.isEmpty() || request.optString("topic").isEmpty()) {
                    return refuse("topic and userAccount are required");
                }
                topics.computeIfAbsent(appId + "/" + account, k -> ConcurrentHashMap.newKeySet()).add(request.getString("topic"));
                return ok();
            case "topic/unsub":
                Set<String> subscribed = topics.get(appId + "/" + account);
                return subscribed != null && subscribed.remove(request.optString("topic")) ? ok() : refuse("not subscribed");
            case "receipt":
                if (request.optString("messageId").isEmpty()) {
                    return refuse("messageId is required");
                }
                receipts.add(request.getString("messageId"));
                return ok();
            case "token":
                return token(request);
            case "device/channelPingPong":
                return ping(appId, request.optString("deviceId"), request.getJSONArray("channel"));
            case "device/channelReport":
                Map<String, Integer> reported = channels.computeIfAbsent(device, k -> new ConcurrentHashMap<>());
                Map<String, String> reportedTokens = tokens.computeIfAbsent(device, k -> new ConcurrentHashMap<>());
                JSONArray list = request.getJSONArray("channel");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject channel = list.getJSONObject(i);
                    reported.put(channel.getString("pushType"), channel.getInt("priority"));
                    reportedTokens.put(channel.getString("pushType"), channel.getString("deviceToken"));
                }
                return ok();
            default:
                return null;
        }
    }

    /** A token for the MQTT login, encrypted with the session key the device sent. */
    private JSONObject token(JSONObject session) throws Exception {
        String key = session.optString("sessionKey");
        if (key.length() != 16 || session.optString("deviceId").isEmpty()) {
            return refuse("deviceId and a 16-character sessionKey are required");
        }
        String clientId = clientId(session.getString("deviceId"));
        JSONObject token = new JSONObject().put("dn", clientId).put("et", session.optLong("exTime"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8)));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(token.toString().getBytes(StandardCharsets.UTF_8)));
        return ok().put("result", new JSONObject().put("channelID", "mqtt-" + clientId).put("token", encrypted));
    }

    /**
     * Pings the device through every channel given: a pass-through with lark_notify -1 that names
     * the channel. The vendor clouds go first, MQTT last.
     */
    private JSONObject ping(String appId, String deviceId, JSONArray list) throws Exception {
        String mqtt = null;
        for (int i = 0; i < list.length(); i++) {
            String type = list.getJSONObject(i).getString("pushType");
            String ping = new JSONObject().put("content", "ping").put("lark_notify", "-1").put("lark_pushtype", type).toString();
            if ("mqtt".equals(type)) {
                mqtt = type;
            } else if (!VendorCloud.passThrough(type, list.getJSONObject(i).getString("deviceToken"), ping)) {
                return refuse("unknown token for " + type);
            }
        }
        if (mqtt != null) {
            publish(deviceId, appId, UUID.randomUUID().toString(), "", "ping", "", 1, "-1");
        }
        return ok();
    }

    /** Keeps the file of a multipart/form-data upload, as named by its filename. */
    private JSONObject upload(String contentType, String body) throws JSONException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int nameAt = part.indexOf("filename=\"");
            int bodyAt = part.indexOf("\r\n\r\n");
            if (nameAt >= 0 && bodyAt >= 0) {
                String name = part.substring(nameAt + 10, part.indexOf('"', nameAt + 10));
                logs.put(name, part.substring(bodyAt + 4, part.length() - 2));
                return ok();
            }
        }
        return refuse("no file");
    }

    /** Adds this run's certificate to the app's assets as the dev environment's CA. */
    public void installCertificate(Context app) throws Exception {
        File apk = new File(broker.dir, "ca.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/server_test.crt"));
            zip.write(broker.certificatePem.getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), apk.getPath());
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", 1);
    }

    private static JSONObject refuse(String message) {
        try {
            return new JSONObject().put("code", 0).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
