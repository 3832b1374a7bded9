/*
 * Stand-in for the platform's web side that the my page opens in its WebView (user agreement, FAQ,
 * feedback, contact, open-source licences, points mall and profile) and for its client-version
 * service: a small HTTP server on a free port of 127.0.0.1 whose pages are made from the request
 * (the page asked for, its language, the user's phone), and a GetDsmClientVersion handler on the
 * content server that answers the newest client published for a package, with the APK served from
 * the content server's /media/. Point the app at the pages with the config entries of config().
 */
package standin.content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebPages {

    /** The pages, by name, with their titles. */
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("agreement", "User agreement");
        TITLES.put("faq", "FAQ");
        TITLES.put("feedback", "Feedback");
        TITLES.put("contact", "Contact us");
        TITLES.put("openlicenseard", "Open source licences");
        TITLES.put("mall", "Points mall");
        TITLES.put("profile", "My profile");
    }

    private final HttpServer server;
    private final String base;
    /** package name -> {version code, "1" when the upgrade is forced}. */
    private final Map<String, String[]> versions = new HashMap<>();

    private WebPages(ContentServer content) throws IOException {
        server = bind();
        server.createContext("/", this::servePage);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        content.handle("GetDsmClientVersion", this::clientVersion);
    }

    /**
     * A free port of four digits at most: AboutActivity finds the pages' host with a pattern that
     * reads no longer port.
     */
    private static HttpServer bind() throws IOException {
        for (int port = 8000 + (int) Math.floorMod(System.nanoTime(), 1000L); ; port = 1024 + (port + 7) % 8976) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (java.net.BindException inUse) {
                // taken: try the next one
            }
        }
    }

    /** Starts the page server on a free port and adds the version handler to the content server. */
    public static WebPages start(ContentServer content) throws IOException {
        WebPages pages = new WebPages(content);
        pages.server.start();
        return pages;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return base;
    }

    /** Publishes a client of the package; forced asks the user to upgrade or leave. */
    public synchronized void publishVersion(String packageName, int versionCode, boolean forced) {
        versions.put(packageName, new String[] {String.valueOf(versionCode), forced ? "1" : "0"});
    }

    /** The config entries that lead the app to these pages, as sign-in hands them over. */
    public Map<String, String> config() {
        Map<String, String> config = new HashMap<>();
        config.put("cfg_agreement_url", base + "/agreement.html");
        config.put("cfg_mobile_web_base_url", base);
        config.put("cfg_top_integral_info", "{\"integralUrl\":\"" + base + "/mall.html\",\"birthdayUrl\":\""
                + base + "/profile.html\",\"categoryId\":\"1001\"}");
        config.put("cfg_top_contact_Us", "{\"Phone\":\"+254700000000\",\"Email\":\"care@example.com\","
                + "\"Twitter\":\"" + base + "/contact.html?via=twitter\",\"Facebook\":\"" + base
                + "/contact.html?via=facebook\"}");
        return config;
    }

    /** The newest client published for the package asked about; none published: no version. */
    private synchronized String clientVersion(ContentServer.Request r) {
        String[] version = versions.get(r.text("packageName"));
        StringBuilder reply = new StringBuilder("<GetDsmClientVersionResp><result><code>0</code></result>");
        if (version != null) {
            reply.append(ContentServer.el("versionCode", version[0]))
                    .append(ContentServer.el("needUpgrade", version[1]))
                    .append(ContentServer.el("downloadUrl", "{base}/media/" + r.text("packageName") + "-" + version[0] + ".apk"));
        }
        return reply.append("</GetDsmClientVersionResp>").toString();
    }

    /** GET /name.html?lang=..&phone=..: the page, with the points tasks wired to the app's bridge. */
    private void servePage(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String name = path.replaceAll("^/|\\.html$", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String title = TITLES.get(name);
        if (title == null) {
            send(exchange, 404, "no page " + path);
            return;
        }
        StringBuilder body = new StringBuilder("<h1>" + title + "</h1>");
        body.append("<p>lang: ").append(escape(query.getOrDefault("lang", ""))).append("</p>");
        if (query.containsKey("phone")) {
            body.append("<p>phone: ").append(escape(query.get("phone"))).append("</p>");
        }
        if (query.containsKey("via")) {
            body.append("<p>via: ").append(escape(query.get("via"))).append("</p>");
        }
        if ("mall".equals(name) || "profile".equals(name)) {
            // The app hands the user over once the page has loaded, and asks it to refresh on resume.
            body.append("<p id=\"user\"></p><script>var client = {getUserInfoForClient: function(id, os, vip, phone) {"
                    + "document.getElementById('user').textContent = id + ' ' + vip + ' ' + phone;},"
                    + " appRefresh: function() {location.reload();}};</script>");
            String[] tasks = {"2", "Watch a video", "3", "Share a video", "4", "Cast a video", "5", "Become VIP",
                "6", "Fill in your birthday"};
            for (int i = 0; i < tasks.length; i += 2) {
                body.append("<button onclick=\"app.compliteTask(").append(tasks[i]).append(")\">")
                        .append(tasks[i + 1]).append("</button>");
            }
            body.append("<button onclick=\"app.backToVip()\">Back</button>");
        }
        send(exchange, 200, "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static void send(HttpExchange exchange, int status, String html) {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            exchange.close();
        }
    }
}
