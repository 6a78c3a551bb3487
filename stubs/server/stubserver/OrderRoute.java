package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): the order summaries. order/aggregatedOrderByChemist
 * and order/aggregatedOrderByProduct take the orders order/list would answer for the same
 * criteria (all pages) and add up, per chemist, the orders and their total amount, and per
 * product, the ordered quantity and the lines' amount.
 */
final class OrderRoute {

    private OrderRoute() {
    }

    static void install(StubServer server) {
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
        JsonNodeFactory nodes = JsonNodeFactory.instance;
        ArrayNode content = nodes.arrayNode();
        rows.values().forEach(content::add);
        ObjectNode data = nodes.objectNode();
        data.set("Content", content);
        data.put("TotalElements", content.size());
        data.put("NumberOfElements", content.size());
        data.put("Last", true);
        return data;
    }
}
