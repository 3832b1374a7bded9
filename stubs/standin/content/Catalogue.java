/*
 * Stand-in for the content platform's catalogue: reads catalogue.xml (beside this class) and
 * answers the questions the content-platform stand-in asks of it.
 */
package standin.content;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The contents of the catalogue by id: VODs (movies, series, seasons, episodes), products,
 * categories, channels and playbills, each as its XML element.
 */
public final class Catalogue {

    final Map<String, Element> vods = new LinkedHashMap<>();

    final Map<String, Element> products = new LinkedHashMap<>();

    final Map<String, Element> categories = new LinkedHashMap<>();

    final Map<String, Element> channels = new LinkedHashMap<>();

    final Map<String, Element> playbills = new LinkedHashMap<>();

    /** Hot keywords with the number of times each was searched. */
    final Map<String, Integer> searches = new LinkedHashMap<>();

    Catalogue() throws Exception {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.xml")) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                    repeated(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
            index(doc, "vods", vods);
            index(doc, "products", products);
            index(doc, "categories", categories);
            index(doc, "channels", channels);
            index(doc, "playbills", playbills);
            for (Element key : children(doc.getDocumentElement(), "hotkeys", "key")) {
                searches.put(key.getTextContent(), Integer.parseInt(key.getAttribute("count")));
            }
        }
    }

    /** The text with each repeat block written out count times, {n} becoming 01, 02 and so on. */
    private static String repeated(String xml) {
        Matcher block = Pattern.compile("<repeat count=\"(\\d+)\">(.*?)</repeat>", Pattern.DOTALL).matcher(xml);
        StringBuffer out = new StringBuffer();
        while (block.find()) {
            StringBuilder copies = new StringBuilder();
            for (int n = 1; n <= Integer.parseInt(block.group(1)); n++) {
                copies.append(block.group(2).replace("{n}", String.format("%02d", n)));
            }
            block.appendReplacement(out, Matcher.quoteReplacement(copies.toString()));
        }
        return block.appendTail(out).toString();
    }

    private static void index(Document doc, String list, Map<String, Element> into) {
        for (Node n = doc.getElementsByTagName(list).item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                into.put(text((Element) n, "id"), (Element) n);
            }
        }
    }

    /** The text of the first child element of that name, or null. */
    static String text(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return n.getTextContent().trim();
            }
        }
        return null;
    }

    /** The elements inside the child list element of that name, e.g. vod/genreIds/string. */
    static List<Element> children(Element parent, String list, String entry) {
        List<Element> result = new ArrayList<>();
        for (Node l = parent.getFirstChild(); l != null; l = l.getNextSibling()) {
            if (l instanceof Element && l.getNodeName().equals(list)) {
                for (Node n = l.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && (entry == null || n.getNodeName().equals(entry))) {
                        result.add((Element) n);
                    }
                }
            }
        }
        return result;
    }

    static List<String> texts(Element parent, String list) {
        List<String> result = new ArrayList<>();
        for (Element e : children(parent, list, null)) {
            result.add(e.getTextContent().trim());
        }
        return result;
    }

    /** The series or season a VOD belongs to, or null. */
    String father(Element vod) {
        List<Element> fathers = children(vod, "fathervodlist", "sitcom");
        return fathers.isEmpty() ? null : text(fathers.get(0), "vodid");
    }

    /** The VOD that owns a media file (or clip), or the VOD of that id. */
    Element vodOf(String id) {
        if (vods.containsKey(id)) {
            return vods.get(id);
        }
        for (Element vod : vods.values()) {
            for (String list : new String[] {"mediafiles", "clipfiles"}) {
                for (Element file : children(vod, list, "mediafile")) {
                    if (id.equals(text(file, "id"))) {
                        return vod;
                    }
                }
            }
        }
        return null;
    }

    /** The products that sell a VOD: its own and those of the series above it. */
    List<String> productsOf(Element vod) {
        List<String> result = new ArrayList<>();
        for (Element v = vod; v != null; v = vods.get(father(v))) {
            for (String product : v.getAttribute("products").split(",")) {
                if (!product.isEmpty()) {
                    result.add(product);
                }
            }
        }
        return result;
    }

    /** The VODs that belong directly to a series or season, by episode or season number. */
    List<Element> childrenOf(String vodId) {
        List<Element> result = new ArrayList<>();
        for (Element vod : vods.values()) {
            if (vodId.equals(father(vod))) {
                result.add(vod);
            }
        }
        result.sort((a, b) -> Integer.compare(number(a, "sitcomnum"), number(b, "sitcomnum")));
        return result;
    }

    static int number(Element parent, String name) {
        String value = text(parent, name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
