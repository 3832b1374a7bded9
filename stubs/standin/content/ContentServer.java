/*
 * Stand-in for the content platform (the EPG server the app's MemService talks to): a small HTTPS
 * server on a free localhost port that answers POST /EPG/XML/<Name> in the XML the app parses,
 * computed from the request, catalogue.xml and what earlier requests stored (bookmarks,
 * subscriptions a test adds, searches). It also serves the catalogue's pictures (/pictures/...)
 * and media files (/media/...). Point the app at it with the login parameter epg_url = epgUrl().
 */
package standin.content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * The content-platform stand-in. One handler per request name; other parts add theirs with
 * {@link #handle(String, Handler)}. State lives in memory for the life of the server.
 */
public final class ContentServer {

    /** Answers one request; returns the whole XML reply. */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** A request as a handler sees it: its body (the XxxReq element) and whose session it is. */
    public static final class Request {
        public final Element body;
        public final String user;

        Request(Element body, String user) {
            this.body = body;
            this.user = user;
        }

        public String text(String name) {
            return Catalogue.text(body, name);
        }

        public int number(String name, int otherwise) {
            String value = text(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        /** The entries of a list element of the body, e.g. filterlist. */
        public List<Element> list(String name) {
            return Catalogue.children(body, name, null);
        }
    }

    /** The session error codes the app handles: kicked out by a login elsewhere, timed out. */
    public static final int KICKED_OUT = 85983523;
    public static final int SESSION_TIMEOUT = 85983527;

    /** The code for content the user must buy first. */
    public static final String NEED_PURCHASE = "117571586";

    private static final String PASSWORD = "standin";

    private final HttpsServer server;
    private final Catalogue catalogue;
    private final String base;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> sessionUsers = new HashMap<>();
    private final Map<String, Integer> sessionErrors = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final Map<String, Map<String, String[]>> bookmarks = new HashMap<>();
    private final Map<String, Integer> plays = new HashMap<>();

    private ContentServer() throws Exception {
        catalogue = new Catalogue();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/EPG/XML/", this::serveEpg);
        server.createContext("/pictures/", this::servePicture);
        server.createContext("/media/", this::serveMedia);
        server.createContext("/", new WebPages());
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        registerHandlers();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ContentServer start() throws Exception {
        ContentServer contentServer = new ContentServer();
        contentServer.server.start();
        return contentServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's requests go to: epgUrl() + interface name. */
    public String epgUrl() {
        return base + "/EPG/XML/";
    }

    /** The address of the server, with which the catalogue's pictures and media files begin. */
    public String baseUrl() {
        return base;
    }

    public void handle(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Opens a session for the user; the app sends "JSESSIONID=" + the id as its cookie. */
    public synchronized String openSession(String user) {
        String id = UUID.randomUUID().toString();
        sessionUsers.put(id, user);
        return id;
    }

    /** Every later request of the session is answered with the session error. */
    public synchronized void expireSession(String sessionId) {
        sessionErrors.put(sessionId, SESSION_TIMEOUT);
    }

    public synchronized void kickOut(String sessionId) {
        sessionErrors.put(sessionId, KICKED_OUT);
    }

    /** Gives the user the product, as a purchase would; nothing else does. */
    public synchronized void subscribe(String user, String productId) {
        subscriptions.computeIfAbsent(user, u -> new HashSet<>()).add(productId);
    }

    // ---------------------------------------------------------------- handlers, one per request

    private void registerHandlers() {
        handle("VodList", this::vodList);
        handle("SitcomList", this::sitcomList);
        handle("ContentDetail", new FavouriteFlags(this::contentDetail, handlers::get));
        handle("QueryDynamicRecmFilm", this::recommendations);
        handle("CategoryList", this::categoryList);
        handle("Search", this::search);
        handle("GetHotKeywords", this::hotKeywords);
        handle("QueryHotKey", this::queryHotKey);
        handle("GetBookmark", this::getBookmark);
        handle("BookmarkManagement", this::manageBookmark);
        handle("DeleteBookmark", this::deleteBookmark);
        handle("Authorization", this::authorization);
        handle("Play", this::play);
        handle("GetDownloadUrl", this::downloadUrl);
        handle("PlayRecord", r -> {
            plays.merge(r.text("contentid"), 1, Integer::sum);
            return "<PlayRecordResp/>";
        });
        handle("Logout", r -> "<LogoutResp>" + el("retcode", "0") + "</LogoutResp>");
        PluginServer.register(this, catalogue, subscriptions);
    }

    private String vodList(Request r) {
        String category = r.text("categoryid");
        List<Element> found = new ArrayList<>();
        for (Element vod : catalogue.vods.values()) {
            List<String> categories = Catalogue.texts(vod, "categoryIds");
            if (category == null ? categories.isEmpty() : !categories.contains(category)) {
                continue;
            }
            boolean keep = true;
            for (Element filter : r.list("filterlist")) {
                keep &= matches(vod, Catalogue.text(filter, "key"), Catalogue.text(filter, "value"));
            }
            for (Element excluder : r.list("excluderlist")) {
                keep &= !matches(vod, Catalogue.text(excluder, "key"), Catalogue.text(excluder, "value"));
            }
            if (keep) {
                found.add(vod);
            }
        }
        sort(found, r.number("orderType", -1));
        return "<VodListResp>" + el("counttotal", found.size()) + listOf("vodlist", page(found, r)) + "</VodListResp>";
    }

    /** Whether a VOD meets a filter: Genre (its name), Language, Producezone, Publishdate (a year or years a-b). */
    private static boolean matches(Element vod, String key, String value) {
        switch (key) {
            case "Genre":
                return value.equalsIgnoreCase(Catalogue.text(vod, "genres"));
            case "Language":
                return String.valueOf(Catalogue.text(vod, "languages")).contains(value);
            case "Producezone":
                return value.equalsIgnoreCase(Catalogue.text(vod, "produceZone"));
            case "Publishdate":
                int year = Integer.parseInt(Catalogue.text(vod, "producedate").substring(0, 4));
                String[] range = value.split("-");
                return year >= Integer.parseInt(range[0].trim()) && year <= Integer.parseInt(range[range.length - 1].trim());
            default:
                return true;
        }
    }

    /** Order 1: most played first; 2: by name; 0 and 3: newest first; otherwise catalogue order. */
    private void sort(List<Element> vods, int orderType) {
        if (orderType == 1) {
            vods.sort((a, b) -> Integer.compare(visits(b), visits(a)));
        } else if (orderType == 2) {
            vods.sort((a, b) -> Catalogue.text(a, "name").compareTo(Catalogue.text(b, "name")));
        } else if (orderType == 0 || orderType == 3) {
            vods.sort((a, b) -> Catalogue.text(b, "producedate").compareTo(Catalogue.text(a, "producedate")));
        }
    }

    private int visits(Element vod) {
        return Catalogue.number(vod, "visittimes") + plays.getOrDefault(Catalogue.text(vod, "id"), 0);
    }

    private String sitcomList(Request r) {
        List<Element> episodes = catalogue.childrenOf(r.text("vodid"));
        return "<SitcomListResp>" + el("counttotal", episodes.size()) + listOf("vodlist", page(episodes, r)) + "</SitcomListResp>";
    }

    private String contentDetail(Request r) {
        List<Element> vods = new ArrayList<>();
        List<Element> playbills = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Element id : r.list("vodlist")) {
            ids.add(id.getTextContent().trim());
        }
        for (Element id : r.list("playbilllist")) {
            ids.add(id.getTextContent().trim());
        }
        for (Element content : r.list("contentlist")) {
            ids.add(Catalogue.text(content, "id"));
        }
        for (String id : ids) {
            if (catalogue.vods.containsKey(id)) {
                vods.add(catalogue.vods.get(id));
            } else if (catalogue.playbills.containsKey(id)) {
                playbills.add(catalogue.playbills.get(id));
            }
        }
        return "<ContentDetailResp>" + listOf("vodlist", vods) + listOf("playbilllist", playbills)
                + listOf("channellist", Collections.emptyList()) + "</ContentDetailResp>";
    }

    /** Other titles that share a genre with the VOD. */
    private String recommendations(Request r) {
        Element vod = catalogue.vods.get(r.text("vodid"));
        List<Element> found = new ArrayList<>();
        if (vod != null) {
            List<String> genres = Catalogue.texts(vod, "genreIds");
            for (Element other : catalogue.vods.values()) {
                if (other != vod && !Catalogue.texts(other, "categoryIds").isEmpty()
                        && !Collections.disjoint(genres, Catalogue.texts(other, "genreIds"))) {
                    found.add(other);
                }
            }
        }
        return "<QueryDynamicRecmFilmResp>" + el("counttotal", found.size()) + listOf("vodlist", page(found, r))
                + "</QueryDynamicRecmFilmResp>";
    }

    /** The categories under the given one, each with contentNum: the number of VODs filed under it. */
    private String categoryList(Request r) {
        List<Element> found = new ArrayList<>();
        for (Element category : catalogue.categories.values()) {
            if (category.getAttribute("parent").equals(r.text("categoryid"))) {
                found.add(category);
            }
        }
        StringBuilder list = new StringBuilder();
        for (Element category : page(found, r)) {
            String id = Catalogue.text(category, "id");
            long count = catalogue.vods.values().stream().filter(v -> Catalogue.texts(v, "categoryIds").contains(id)).count();
            list.append(xml(category).replace("</category>", el("contentNum", count) + "</category>"));
        }
        return "<CategoryListResp>" + el("counttotal", found.size()) + "<categorylist>" + list + "</categorylist></CategoryListResp>";
    }

    /** VODs (contenttype VIDEO_VOD, within the category if one is given) or playbills whose name holds the key. */
    private String search(Request r) {
        String key = r.text("key").toLowerCase(Locale.ROOT);
        String category = r.text("categoryid");
        boolean vod = "VIDEO_VOD".equals(r.text("contenttype"));
        List<Element> found = new ArrayList<>();
        for (Element content : (vod ? catalogue.vods : catalogue.playbills).values()) {
            List<String> categories = Catalogue.texts(content, "categoryIds");
            if (Catalogue.text(content, "name").toLowerCase(Locale.ROOT).contains(key)
                    && (!vod || (category == null ? !categories.isEmpty() : categories.contains(category)))) {
                found.add(content);
            }
        }
        catalogue.searches.merge(r.text("key"), 1, Integer::sum);
        StringBuilder list = new StringBuilder();
        for (Element content : page(found, r)) {
            list.append("<content>").append(el("id", Catalogue.text(content, "id")))
                    .append(el("type", vod ? "VIDEO_VOD" : "UNKOWN")).append(el("name", Catalogue.text(content, "name")))
                    .append("</content>");
        }
        return "<SearchResp>" + el("counttotal", found.size()) + "<contentlist>" + list + "</contentlist></SearchResp>";
    }

    /** The most searched keywords first. */
    private String hotKeywords(Request r) {
        List<Map.Entry<String, Integer>> keys = new ArrayList<>(catalogue.searches.entrySet());
        keys.sort((a, b) -> b.getValue() - a.getValue());
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, Integer> key : keys.subList(0, Math.min(r.number("count", keys.size()), keys.size()))) {
            list.append(el("key", key.getKey()));
        }
        return "<GetHotKeywordsResp>" + el("counttotal", keys.size()) + "<keylist>" + list + "</keylist></GetHotKeywordsResp>";
    }

    /** Titles and hot keywords that begin with what was typed. */
    private String queryHotKey(Request r) {
        String typed = r.text("key").toLowerCase(Locale.ROOT);
        Set<String> found = new java.util.LinkedHashSet<>();
        for (Element vod : catalogue.vods.values()) {
            found.add(Catalogue.text(vod, "name"));
        }
        found.addAll(catalogue.searches.keySet());
        StringBuilder list = new StringBuilder();
        for (String key : found) {
            if (key.toLowerCase(Locale.ROOT).startsWith(typed)) {
                list.append(el("key", key));
            }
        }
        return "<QueryHotKeyResp><keylist>" + list + "</keylist></QueryHotKeyResp>";
    }

    /** The user's bookmarks of the type (-1: all), last changed first. */
    private String getBookmark(Request r) {
        int type = r.number("bookmarkType", -1);
        List<String[]> found = new ArrayList<>();
        for (String[] bookmark : bookmarksOf(r.user).values()) {
            if (type == -1 || type == Integer.parseInt(bookmark[3])) {
                found.add(bookmark);
            }
        }
        Collections.reverse(found);
        found.sort((a, b) -> b[4].compareTo(a[4]));
        StringBuilder list = new StringBuilder();
        for (String[] b : found) {
            list.append("<bookmark>").append(el("id", b[0])).append(el("fathervodid", b[1])).append(el("time", b[2]))
                    .append(el("bookmarkType", b[3])).append(el("updateTime", b[4])).append("</bookmark>");
        }
        return "<GetBookmarkResp><bookmarklist>" + list + "</bookmarklist></GetBookmarkResp>";
    }

    /** ADD keeps the position (seconds) the user reached in a content; DELETE forgets it. */
    private String manageBookmark(Request r) {
        String id = r.text("contentid");
        if (catalogue.vodOf(id) == null) {
            return "<BookmarkManagementResp>" + el("retcode", "-1") + "</BookmarkManagementResp>";
        }
        if ("ADD".equals(r.text("action"))) {
            String father = r.text("fathervodid");
            bookmarksOf(r.user).remove(id);
            bookmarksOf(r.user).put(id, new String[] {id, father == null ? "-1" : father, r.text("time"),
                    String.valueOf(r.number("bookmarkType", 0)), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())});
        } else {
            bookmarksOf(r.user).remove(id);
        }
        return "<BookmarkManagementResp>" + el("retcode", "0") + "</BookmarkManagementResp>";
    }

    private String deleteBookmark(Request r) {
        bookmarksOf(r.user).remove(r.text("contentid"));
        return "<DeleteBookmarkResp>" + el("retcode", "0") + "</DeleteBookmarkResp>";
    }

    private Map<String, String[]> bookmarksOf(String user) {
        return bookmarks.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    /**
     * retcode 0 with the product that allows it when the content is free or the user holds one of
     * its products; otherwise NEED_PURCHASE with the products that sell it, by month and by time.
     */
    private String authorization(Request r) {
        Element vod = catalogue.vodOf(r.text("contentid"));
        if (vod == null) {
            return "<AuthorizationResp>" + el("retcode", "-1") + "</AuthorizationResp>";
        }
        String allowedBy = allowedBy(vod, r.user);
        if (allowedBy != null) {
            return "<AuthorizationResp>" + el("retcode", "0") + (allowedBy.isEmpty() ? "" : el("productId", allowedBy))
                    + "</AuthorizationResp>";
        }
        StringBuilder months = new StringBuilder();
        StringBuilder times = new StringBuilder();
        for (String product : catalogue.productsOf(vod)) {
            Element element = catalogue.products.get(product);
            ("month".equals(element.getAttribute("type")) ? months : times).append(xml(element));
        }
        return "<AuthorizationResp>" + el("retcode", NEED_PURCHASE) + "<monthlist>" + months + "</monthlist><timelist>"
                + times + "</timelist></AuthorizationResp>";
    }

    /** "" for free content, the product the user holds, or null when the user may not watch. */
    private String allowedBy(Element vod, String user) {
        List<String> products = catalogue.productsOf(vod);
        if (products.isEmpty()) {
            return "";
        }
        for (String product : products) {
            if (subscriptions.getOrDefault(user, Collections.emptySet()).contains(product)) {
                return product;
            }
        }
        return null;
    }

    private String play(Request r) {
        Element vod = catalogue.vodOf(r.text("contentid"));
        String retcode = vod == null ? "-1" : allowedBy(vod, r.user) == null ? NEED_PURCHASE : "0";
        String url = "0".equals(retcode) ? el("url", base + "/media/" + r.text("mediaid") + ".m3u8") : "";
        return "<PlayResp>" + el("retcode", retcode) + url + "</PlayResp>";
    }

    /** Like Play, for a media file marked downloadable. */
    private String downloadUrl(Request r) {
        String media = r.text("mediaId");
        Element vod = catalogue.vodOf(media);
        boolean downloadable = false;
        if (vod != null) {
            for (Element file : Catalogue.children(vod, "mediafiles", "mediafile")) {
                downloadable |= media.equals(Catalogue.text(file, "id")) && Catalogue.number(file, "isdownload") == 1;
            }
        }
        String retcode = !downloadable ? "-1" : allowedBy(vod, r.user) == null ? NEED_PURCHASE : "0";
        String url = "0".equals(retcode) ? el("downloadurl", base + "/media/" + media + ".mp4") : "";
        return "<GetDownloadUrlResp>" + el("retcode", retcode) + url + "</GetDownloadUrlResp>";
    }

    // ---------------------------------------------------------------- HTTP

    private void serveEpg(HttpExchange exchange) {
        try {
            String name = exchange.getRequestURI().getPath().substring("/EPG/XML/".length());
            Handler handler = handlers.get(name);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no interface " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String session = session(exchange);
            String reply;
            synchronized (this) {
                Integer error = sessionErrors.get(session);
                if (error != null) {
                    reply = "<Response>" + el("errorCode", error) + "</Response>";
                } else {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    Element request = body.length == 0 ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
                    reply = handler.handle(new Request(request, sessionUsers.getOrDefault(session, "guest")));
                }
            }
            send(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply)
                    .replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The id in the JSESSIONID cookie, or null. */
    private static String session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String cookie : header.split("[;,]")) {
                if (cookie.trim().startsWith("JSESSIONID=")) {
                    return cookie.trim().substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    /** A solid picture in a colour of its own, shaped by kind (poster, title, still, ad, clip). */
    private void servePicture(HttpExchange exchange) {
        try {
            String name = exchange.getRequestURI().getPath().substring("/pictures/".length());
            boolean poster = name.contains("poster");
            BufferedImage image = new BufferedImage(poster ? 240 : 480, poster ? 360 : 270, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            graphics.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } catch (Exception e) {
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /** A media file of 256 KiB made from its name; honours "Range: bytes=N-" so downloads can resume. */
    private void serveMedia(HttpExchange exchange) {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        if (name.endsWith(".m3u8")) {
            byte[] playlist = MediaPlaylist.of(catalogue, name);
            send(exchange, playlist == null ? 404 : 200, "application/vnd.apple.mpegurl", playlist == null ? new byte[0] : playlist);
            return;
        }
        byte[] data = new byte[256 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + name.hashCode());
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(data, from, data.length));
        } else {
            send(exchange, 200, "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) {
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            out.write(body);
        } catch (Exception e) {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- XML

    static String el(String name, Object value) {
        return "<" + name + ">" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    /** The elements (VODs, categories, playbills...) in a list element of that name. */
    private static String listOf(String list, List<Element> elements) {
        StringBuilder out = new StringBuilder("<" + list + ">");
        for (Element element : elements) {
            out.append(xml(element));
        }
        return out.append("</").append(list).append(">").toString();
    }

    /** count entries from offset; a count below 0 (or none) means all. */
    private static List<Element> page(List<Element> all, Request r) {
        int from = Math.min(Math.max(r.number("offset", 0), 0), all.size());
        int count = r.number("count", -1);
        return all.subList(from, count < 0 ? all.size() : Math.min(all.size(), from + count));
    }

    static String xml(Element element) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(element), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server's certificate (for 127.0.0.1 and localhost) ships in localhost.p12, which also
     * holds it as a trusted certificate: the platform is told to trust that store, as the app's
     * HTTPS client uses the platform's trust.
     */
    private static synchronized SSLContext sslContext() throws Exception {
        File store = File.createTempFile("standin-localhost", ".p12");
        store.deleteOnExit();
        try (InputStream in = ContentServer.class.getResourceAsStream("localhost.p12")) {
            Files.copy(in, store.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store.toPath())) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
