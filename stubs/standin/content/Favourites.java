/*
 * Stand-in for the favourites service of the "mine" plug-in: each signed-in user's favourite
 * VODs of the catalogue, kept in memory.
 */
package standin.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * AddFavorite, DeleteFavorite and QueryFavorite.
 */
final class Favourites {

    private final Catalogue catalogue;
    private final Map<String, Set<String>> favourites = new HashMap<>();

    Favourites(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    void register(ContentServer server) {
        server.handle("AddFavorite", r -> change(r, true));
        server.handle("DeleteFavorite", r -> change(r, false));
        server.handle("QueryFavorite", this::query);
    }

    /** Adds or deletes the VODs of contentids; a guest, or an id not in the catalogue, is refused. */
    private String change(ContentServer.Request r, boolean add) {
        List<String> ids = new ArrayList<>();
        for (Element id : r.list("contentids")) {
            ids.add(id.getTextContent().trim());
        }
        boolean allowed = SignIn.isUser(r.user) && catalogue.vods.keySet().containsAll(ids);
        if (allowed) {
            Set<String> mine = favourites.computeIfAbsent(r.user, u -> new LinkedHashSet<>());
            if (add) {
                mine.addAll(ids);
            } else {
                mine.removeAll(ids);
            }
        }
        String name = add ? "AddFavoriteResp" : "DeleteFavoriteResp";
        return "<" + name + ">" + ContentServer.el("retcode", allowed ? "0" : PluginServer.REFUSED) + "</" + name + ">";
    }

    /** The user's favourites, the last added first. */
    private String query(ContentServer.Request r) {
        List<Element> vods = new ArrayList<>();
        for (String id : favourites.getOrDefault(r.user, Collections.emptySet())) {
            vods.add(0, catalogue.vods.get(id));
        }
        return "<QueryFavoriteResp><vodlist>" + PluginServer.xml(vods) + "</vodlist></QueryFavoriteResp>";
    }
}
