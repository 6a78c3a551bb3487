package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): sales targets of a quarter.
 * marketProductSalesTarget/listOfQuarter adds up, per market and product, the target and achieved
 * amounts and quantities of the monthly "marketProductSalesTarget" records (Market, Product, Month,
 * Year, TargetAmount, AchievedAmount, TargetQuantity, AchievedQuantity) of Year whose Month lies
 * between FromMonth and ToMonth.
 */
final class TargetRoute {

    private static final String[] SUMMED = {"TargetAmount", "AchievedAmount", "TargetQuantity", "AchievedQuantity"};

    private TargetRoute() {
    }

    static void install(StubServer server) {
        server.route("marketProductSalesTarget/listOfQuarter", (path, body, user) -> {
            JsonNodeFactory nodes = JsonNodeFactory.instance;
            int year = body.path("Year").asInt();
            int fromMonth = body.path("FromMonth").asInt();
            int toMonth = body.path("ToMonth").asInt();
            Map<String, ObjectNode> totals = new LinkedHashMap<>();
            for (ObjectNode target : server.records("marketProductSalesTarget").values()) {
                int month = target.path("Month").asInt();
                if (target.path("Year").asInt() != year || month < fromMonth || month > toMonth) {
                    continue;
                }
                JsonNode market = target.path("Market");
                JsonNode product = target.path("Product");
                ObjectNode total = totals.computeIfAbsent(market.path("Id").asLong() + "/" + product.path("Id").asLong(), key -> {
                    ObjectNode row = nodes.objectNode();
                    row.put("Id", totals.size() + 1);
                    row.set("Market", market);
                    row.set("Product", product);
                    for (String field : SUMMED) {
                        row.put(field, 0.0);
                    }
                    return row;
                });
                for (String field : SUMMED) {
                    total.put(field, total.path(field).asDouble() + target.path(field).asDouble());
                }
            }
            ArrayNode content = nodes.arrayNode();
            totals.values().forEach(content::add);
            return StubServer.page(content);
        });
    }
}
