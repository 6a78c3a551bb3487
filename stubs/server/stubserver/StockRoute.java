package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): stock of the sales centres, kept as "stock" records
 * (TorbeVia, Product, Quantity). stock/stockOfATorbeVia lists one centre's records (TorbeViaId);
 * stock/totalStockOfAllSalesCenters adds up each product's quantity over every centre.
 */
final class StockRoute {

    private StockRoute() {
    }

    static void install(StubServer server) {
        server.route("stock/stockOfATorbeVia", (path, body, user) -> server.generic("stock/list", body, user));
        server.route("stock/totalStockOfAllSalesCenters", (path, body, user) -> {
            JsonNodeFactory nodes = JsonNodeFactory.instance;
            Map<Long, ObjectNode> totals = new LinkedHashMap<>();
            for (ObjectNode stock : server.records("stock").values()) {
                JsonNode product = stock.path("Product");
                ObjectNode total = totals.computeIfAbsent(product.path("Id").asLong(), id -> {
                    ObjectNode row = nodes.objectNode();
                    row.put("Id", id);
                    row.set("Product", product);
                    row.put("Quantity", 0.0);
                    return row;
                });
                total.put("Quantity", total.path("Quantity").asDouble() + stock.path("Quantity").asDouble());
            }
            ArrayNode content = nodes.arrayNode();
            totals.values().forEach(content::add);
            return StubServer.page(content);
        });
    }
}
