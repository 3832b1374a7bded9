/*
 * Stand-in's ContentDetail as a signed-in user gets it: the catalogue's details, each VOD with
 * isfavorited (1 or 0) from the user's favourites, which the detail screens show.
 */
package standin.content;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Wraps the catalogue's ContentDetail with the answer of QueryFavorite for the same user.
 */
final class FavouriteFlags implements ContentServer.Handler {

    private final ContentServer.Handler details;
    private final Function<String, ContentServer.Handler> handlers;

    FavouriteFlags(ContentServer.Handler details, Function<String, ContentServer.Handler> handlers) {
        this.details = details;
        this.handlers = handlers;
    }

    @Override
    public String handle(ContentServer.Request r) throws Exception {
        Set<String> favourites = new HashSet<>();
        for (Element vod : Catalogue.children(parse(handlers.apply("QueryFavorite").handle(r)), "vodlist", "vod")) {
            favourites.add(Catalogue.text(vod, "id"));
        }
        Element answer = parse(details.handle(r));
        for (Element vod : Catalogue.children(answer, "vodlist", "vod")) {
            Element flag = answer.getOwnerDocument().createElement("isfavorited");
            flag.setTextContent(favourites.contains(Catalogue.text(vod, "id")) ? "1" : "0");
            vod.appendChild(flag);
        }
        return ContentServer.xml(answer);
    }

    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }
}
