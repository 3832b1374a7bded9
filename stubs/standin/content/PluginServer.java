/*
 * Stand-in for the server side of the app's plug-in services (sign-in, favourites, billing,
 * points, live TV, client versions and device tokens), on the content-platform stand-in: it adds
 * their requests to ContentServer and answers them from plugins.xml, the catalogue and what
 * earlier requests stored. The live channels, client versions and device tokens are answered
 * here.
 */
package standin.content;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Registers the plug-in services' requests with a content server.
 */
final class PluginServer {

    /** The answer code of a request that the user may not make or that names nothing known. */
    static final String REFUSED = "-1";

    private final Catalogue catalogue;
    private final Element data;

    private PluginServer(Catalogue catalogue, Element data) {
        this.catalogue = catalogue;
        this.data = data;
    }

    /** Adds the plug-in requests to the server; subscriptions are the server's, by user. */
    static void register(ContentServer server, Catalogue catalogue, Map<String, Set<String>> subscriptions) {
        Element data;
        try (InputStream in = PluginServer.class.getResourceAsStream("plugins.xml")) {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("plugins.xml", e);
        }
        PluginServer plugins = new PluginServer(catalogue, data);
        server.handle("ChannelList", plugins::channelList);
        server.handle("GetDsmClientVersion", plugins::clientVersion);
        server.handle("SubmitDeviceInfo", plugins::submitDeviceInfo);
        new SignIn(server, data).register(server);
        new Favourites(catalogue).register(server);
        new Billing(catalogue, subscriptions).register(server);
        new Points(data).register(server);
    }

    /** Every channel (the catalogue files channels under no category), each with its programmes. */
    private String channelList(ContentServer.Request r) {
        StringBuilder channels = new StringBuilder();
        for (Element channel : catalogue.channels.values()) {
            String id = Catalogue.text(channel, "id");
            channels.append("<channel>").append(ContentServer.el("id", id))
                    .append(ContentServer.el("name", Catalogue.text(channel, "name"))).append("<playbilllist>");
            for (Element playbill : catalogue.playbills.values()) {
                if (id.equals(playbill.getAttribute("channel"))) {
                    channels.append(ContentServer.xml(playbill));
                }
            }
            channels.append("</playbilllist></channel>");
        }
        return "<ChannelListResp><channellist>" + channels + "</channellist></ChannelListResp>";
    }

    /** The newest client of the package. */
    private String clientVersion(ContentServer.Request r) {
        for (Element client : Catalogue.children(data, "clients", "client")) {
            if (client.getAttribute("package").equals(r.text("packageName"))) {
                return "<GetDsmClientVersionResp><result>" + ContentServer.el("code", "0") + "</result>"
                        + ContentServer.el("versionCode", client.getAttribute("versionCode"))
                        + ContentServer.el("needUpgrade", client.getAttribute("needUpgrade"))
                        + ContentServer.el("downloadUrl", client.getAttribute("downloadUrl"))
                        + "</GetDsmClientVersionResp>";
            }
        }
        return "<GetDsmClientVersionResp><result>" + ContentServer.el("code", REFUSED) + "</result></GetDsmClientVersionResp>";
    }

    /** Takes the push token of the user's device; pushes go through the push stand-in, not here. */
    private String submitDeviceInfo(ContentServer.Request r) {
        return "<SubmitDeviceInfoResp>" + ContentServer.el("retcode", "0") + "</SubmitDeviceInfoResp>";
    }

    /** The entries of a list of elements, each as XML. */
    static String xml(List<Element> elements) {
        StringBuilder out = new StringBuilder();
        for (Element element : elements) {
            out.append(ContentServer.xml(element));
        }
        return out.toString();
    }
}
