/*
 * Stand-in for the billing side of the subscription plug-in: every order is refused as unpaid
 * (pay result code A991), so no request gives a product. The subscriptions it reports are the
 * content server's, which only ContentServer.subscribe (a test's own call) adds to.
 */
package standin.content;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * OrderProduct, GetOrderStatus and QueryProduct.
 */
final class Billing {

    /** The pay result code of an order that was not paid. */
    static final String UNPAID = "A991";

    private final Catalogue catalogue;
    private final Map<String, Set<String>> subscriptions;

    Billing(Catalogue catalogue, Map<String, Set<String>> subscriptions) {
        this.catalogue = catalogue;
        this.subscriptions = subscriptions;
    }

    void register(ContentServer server) {
        server.handle("OrderProduct", this::orderProduct);
        server.handle("GetOrderStatus", this::orderStatus);
        server.handle("QueryProduct", this::product);
    }

    /** An order of a known product is answered unpaid; of an unknown one, refused. */
    private String orderProduct(ContentServer.Request r) {
        String code = catalogue.products.containsKey(r.text("productId")) ? UNPAID : PluginServer.REFUSED;
        return "<OrderProductResp><result>" + ContentServer.el("code", code) + "</result></OrderProductResp>";
    }

    /**
     * No order is ever placed, so an order id is refused; without one, the answer is the user's
     * subscriptions to monthly (VIP) products.
     */
    private String orderStatus(ContentServer.Request r) {
        if (r.text("orderId") != null) {
            return "<GetOrderStatusResp><result>" + ContentServer.el("code", PluginServer.REFUSED)
                    + "</result></GetOrderStatusResp>";
        }
        StringBuilder orders = new StringBuilder();
        for (String id : subscriptions.getOrDefault(r.user, Collections.emptySet())) {
            Element product = catalogue.products.get(id);
            if (product != null && "month".equals(product.getAttribute("type"))) {
                orders.append("<order>").append(ContentServer.el("name", Catalogue.text(product, "name")))
                        .append(ContentServer.el("status", "5")).append("</order>");
            }
        }
        return "<GetOrderStatusResp><result>" + ContentServer.el("code", "0") + "</result><subscriptions>" + orders
                + "</subscriptions></GetOrderStatusResp>";
    }

    /** The product of that id, or without an id the first of the type asked ("month": the VIP package). */
    private String product(ContentServer.Request r) {
        String id = r.text("productId");
        Element product = id != null ? catalogue.products.get(id) : catalogue.products.values().stream()
                .filter(p -> p.getAttribute("type").equals(r.text("type"))).findFirst().orElse(null);
        return "<QueryProductResp>" + (product == null ? "" : ContentServer.xml(product)) + "</QueryProductResp>";
    }
}
