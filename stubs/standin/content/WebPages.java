/*
 * Stand-in for the platform's web pages that the my page opens in its WebView: the user
 * agreement, FAQ, feedback, points mall and birthday (profile) pages under /web/ and the
 * open-source licences at /openlicenseard.html of the content server, as the login configuration
 * names them (cfg_agreement_url, cfg_mobile_web_base_url, cfg_top_integral_info). Each page is
 * made from the request: the page asked for, its language and the user's phone; the points pages
 * wire their tasks to the app's JavaScript bridge. The content server serves it for "/".
 */
package standin.content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class WebPages implements HttpHandler {

    /** The pages, by path, with their titles. */
    private static final Map<String, String> TITLES = new HashMap<>();

    static {
        TITLES.put("/web/agreement.html", "User agreement");
        TITLES.put("/web/faq.html", "FAQ");
        TITLES.put("/web/feedback.html", "Feedback");
        TITLES.put("/web/points.html", "Points mall");
        TITLES.put("/web/birthday.html", "My profile");
        TITLES.put("/openlicenseard.html", "Open source licences");
    }

    /** The points tasks of the mall, by the flag the app's bridge takes. */
    private static final String[] TASKS = {"2", "Watch a video", "3", "Share a video", "4", "Cast a video",
        "5", "Become VIP", "6", "Fill in your birthday"};

    @Override
    public void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String title = TITLES.get(path);
        if (title == null) {
            send(exchange, 404, "no page " + path);
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        StringBuilder body = new StringBuilder("<h1>" + title + "</h1>");
        for (String key : new String[] {"lang", "phone", "check"}) {
            if (query.containsKey(key)) {
                body.append("<p>").append(key).append(": ").append(escape(query.get(key))).append("</p>");
            }
        }
        if (path.startsWith("/web/points") || path.startsWith("/web/birthday")) {
            // The app hands the user over once the page has loaded, and asks it to refresh on resume.
            body.append("<p id=\"user\"></p><script>var client = {getUserInfoForClient: function(id, os, vip, phone) {"
                    + "document.getElementById('user').textContent = id + ' ' + vip + ' ' + phone;},"
                    + " appRefresh: function() {location.reload();}};</script>");
            for (int i = 0; i < TASKS.length; i += 2) {
                body.append("<button onclick=\"app.compliteTask(").append(TASKS[i]).append(")\">")
                        .append(TASKS[i + 1]).append("</button>");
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
