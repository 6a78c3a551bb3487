package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): the order summaries. order/aggregatedOrderByChemist
 * and order/aggregatedOrderByProduct take the orders order/list would answer for the same
 * criteria (all pages) and add up, per chemist, the orders and their total amount, and per
 * product, the ordered quantity and the lines' amount.
 * order/preview prices the order (Summary) and answers the campaigns it qualifies for
 * (ApplicableCampaignList, one group per condition product, each campaign with the offers it gives
 * as OrderOfferList); order/add and order/edit price it the same way and store it. Pricing: each
 * line at the product's TradePrice, Vat = price x the product's Vat rate per unit, SubTotal,
 * VatTotal, TotalAmount; a selected campaign (SelectedCampaignList) adds its free products as
 * lines and its discounts to DiscountTotal; TotalAmount = SubTotal + VatTotal - DiscountTotal -
 * Adjustment. The orders carry the caller's rights ({@link StubServer#rights}) and answer their
 * chemist and market with the records they name.
 */
final class OrderRoute {

    private OrderRoute() {
    }

    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    static void install(StubServer server) {
        server.rights("order", false);
        server.reference("order", "Chemist", "chemist");
        server.reference("order", "Market", "market");
        server.route("order/preview", (path, body, user) ->
                NODES.objectNode().set("Order", price(server, (ObjectNode) body)));
        for (String action : new String[] {"add", "edit"}) {
            server.route("order/" + action, (path, body, user) ->
                    server.generic("order/" + action, price(server, (ObjectNode) body), user));
        }
        server.route("order/aggregatedOrderByChemist", (path, body, user) -> {
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            for (JsonNode order : orders(server, body, user)) {
                ObjectNode row = row(rows, order.path("Chemist"), "Chemist");
                row.put("OrderCount", row.path("OrderCount").asInt() + 1);
                row.put("OrderAmount", row.path("OrderAmount").asDouble() + order.path("TotalAmount").asDouble());
            }
            return page(rows);
        });
        server.route("order/aggregatedOrderByProduct", (path, body, user) -> {
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            for (JsonNode order : orders(server, body, user)) {
                for (JsonNode line : order.path("DetailList")) {
                    ObjectNode row = row(rows, line.path("Product"), "Product");
                    row.put("OrderQuantity", row.path("OrderQuantity").asDouble() + line.path("Quantity").asDouble());
                    row.put("OrderAmount", row.path("OrderAmount").asDouble() + line.path("TotalAmount").asDouble());
                }
            }
            return page(rows);
        });
    }

    private static ObjectNode price(StubServer server, ObjectNode order) {
        ArrayNode summary = NODES.arrayNode();
        Map<Long, Double> quantities = new HashMap<>();
        double subTotal = 0;
        double vatTotal = 0;
        for (JsonNode node : order.path("DetailList")) {
            ObjectNode line = (ObjectNode) node;
            if (line.path("Deleted").asBoolean(false)) continue;
            long productId = line.path("Product").path("Id").asLong();
            JsonNode product = server.records("product").get(productId);
            double quantity = line.path("Quantity").asDouble();
            double price = product == null ? 0 : product.path("TradePrice").asDouble();
            double vat = product == null ? 0 : price * product.path("Vat").asDouble();
            line.put("Price", price).put("Vat", vat).put("SubTotal", price * quantity).put("VatTotal", vat * quantity)
                    .put("TotalAmount", (price + vat) * quantity);
            subTotal += price * quantity;
            vatTotal += vat * quantity;
            quantities.merge(productId, quantity, Double::sum);
            summary.add(line);
        }
        Map<Long, ArrayNode> groups = new LinkedHashMap<>();
        Map<Long, ObjectNode> applicable = new HashMap<>();
        for (ObjectNode campaign : server.records("campaign").values()) {
            ObjectNode offered = offers(campaign, order, quantities, subTotal + vatTotal);
            if (offered != null) {
                groups.computeIfAbsent(campaign.path("Product").path("Id").asLong(), id -> NODES.arrayNode()).add(offered);
                applicable.put(campaign.path("Id").asLong(), offered);
            }
        }
        ArrayNode orderOffers = NODES.arrayNode();
        double discountTotal = 0;
        for (JsonNode selected : order.path("SelectedCampaignList")) {
            ObjectNode campaign = applicable.get(selected.path("Id").asLong());
            if (campaign == null) continue;
            for (JsonNode offer : campaign.path("OrderOfferList")) {
                orderOffers.add(offer);
                discountTotal += offer.path("Discount").asDouble();
                if (offer.path("Offer").has("Product")) {
                    ObjectNode free = summary.addObject();
                    free.set("Product", offer.path("Offer").path("Product"));
                    free.put("Quantity", offer.path("Offer").path("Quantity").asDouble() * offer.path("OfferCount").asDouble());
                    free.put("Price", 0.0).put("TotalAmount", 0.0);
                    free.set("Campaign", NODES.objectNode().put("Id", campaign.path("Id").asLong()).set("Name", campaign.path("Name")));
                }
            }
        }
        ArrayNode applicableList = NODES.arrayNode();
        groups.values().forEach(applicableList::add);
        order.set("Summary", summary);
        order.set("ApplicableCampaignList", applicableList);
        order.set("OrderOfferList", orderOffers);
        order.put("HasCampaign", orderOffers.size() > 0);
        order.put("SubTotal", subTotal).put("VatTotal", vatTotal).put("DiscountTotal", discountTotal)
                .put("OrderTotal", subTotal + vatTotal - discountTotal)
                .put("TotalAmount", subTotal + vatTotal - discountTotal - order.path("Adjustment").asDouble());
        return order;
    }

    /**
     * The campaign with the offers it gives the order (OrderOfferList), or null when it is not
     * active and valid today, is for another chemist, or its condition is not met.
     */
    private static ObjectNode offers(ObjectNode campaign, JsonNode order, Map<Long, Double> quantities, double amount) {
        String today = LocalDate.now().toString();
        if (!campaign.path("Active").asBoolean(true) || campaign.path("ValidFrom").asText(today).compareTo(today) > 0
                || campaign.path("ValidTo").asText(today).compareTo(today) < 0
                || campaign.has("Chemist") && campaign.path("Chemist").path("Id").asLong() != order.path("Chemist").path("Id").asLong()) {
            return null;
        }
        double bought = campaign.has("Product") ? quantities.getOrDefault(campaign.path("Product").path("Id").asLong(), 0.0) : amount;
        double needed = campaign.has("Product") ? campaign.path("Quantity").asDouble() : campaign.path("Amount").asDouble();
        if (bought <= 0 || bought < needed) return null;
        double count = needed > 0 ? Math.floor(bought / needed) : 1;
        ArrayNode orderOffers = NODES.arrayNode();
        for (JsonNode offer : campaign.path("OfferList")) {
            ObjectNode orderOffer = orderOffers.addObject();
            orderOffer.set("Offer", offer);
            orderOffer.put("OfferCount", count).put("Quantity", bought);
            double value = offer.path("Amount").asDouble();
            orderOffer.put("Discount", offer.path("Percentage").asBoolean(false) ? amount * value / 100
                    : offer.has("Product") ? 0 : value * count);
        }
        ObjectNode offered = campaign.deepCopy();
        offered.set("OrderOfferList", orderOffers);
        return offered;
    }

    private static JsonNode orders(StubServer server, JsonNode criteria, ObjectNode user) throws IOException {
        ObjectNode all = criteria.deepCopy();
        all.remove("PageNumber");
        all.remove("RecordsPerPage");
        return server.generic("order/list", all, user).path("Content");
    }

    private static ObjectNode row(Map<Long, ObjectNode> rows, JsonNode reference, String name) {
        return rows.computeIfAbsent(reference.path("Id").asLong(), id -> {
            ObjectNode row = JsonNodeFactory.instance.objectNode();
            row.put("Id", id);
            row.set(name, reference);
            return row;
        });
    }

    private static JsonNode page(Map<Long, ObjectNode> rows) {
        ArrayNode content = JsonNodeFactory.instance.arrayNode();
        rows.values().forEach(content::add);
        return StubServer.page(content);
    }
}
