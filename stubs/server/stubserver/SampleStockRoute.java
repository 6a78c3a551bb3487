package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): a user's sample stock ("veldeTro" records, answered
 * by the generic store) and its monthly allocations kept as "veldeTroAllocation" records.
 * veldeTro/usageReport works out, per product, the user's (UserId) allocated amount (the
 * allocations), the amount used (the products' quantities in the user's doctor visits of the month
 * Month / Year names) and what remains.
 */
final class SampleStockRoute {

    private SampleStockRoute() {
    }

    static void install(StubServer server) {
        server.route("veldeTro/allocationList", (path, body, user) -> server.generic("veldeTroAllocation/list", body, user));
        server.route("veldeTro/allocation/approve", (path, body, user) -> server.generic("veldeTroAllocation/approve", body, user));
        server.route("veldeTro/usageReport", (path, body, user) -> {
            ObjectNode criteria = JsonNodeFactory.instance.objectNode();
            criteria.put("UserId", body.path("UserId").asLong(user.path("Id").asLong()));
            if (body.hasNonNull("Month") && body.hasNonNull("Year")) {
                String month = String.format("%04d-%02d", body.path("Year").asInt(), body.path("Month").asInt());
                criteria.put("FromDate", month + "-01").put("ToDate", month + "-31");
            }
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            for (JsonNode allocation : server.generic("veldeTroAllocation/list", criteria, user).path("Content")) {
                ObjectNode row = row(server, rows, allocation.path("Product"));
                row.put("Allocated", row.path("Allocated").asDouble() + allocation.path("Quantity").asDouble());
            }
            for (JsonNode visit : server.generic("doctorVisit/list", criteria, user).path("Content")) {
                for (JsonNode line : visit.path("DetailList")) {
                    if (line.path("Product").hasNonNull("Id")) {
                        ObjectNode row = row(server, rows, line.path("Product"));
                        row.put("Used", row.path("Used").asDouble() + line.path("Quantity").asDouble());
                    }
                }
            }
            ArrayNode content = JsonNodeFactory.instance.arrayNode();
            for (ObjectNode row : rows.values()) {
                content.add(row.put("Remaining", row.path("Allocated").asDouble() - row.path("Used").asDouble()));
            }
            return StubServer.page(content);
        });
    }

    /** The product's row (the product as the store holds it), made on first use. */
    private static ObjectNode row(StubServer server, Map<Long, ObjectNode> rows, JsonNode reference) {
        return rows.computeIfAbsent(reference.path("Id").asLong(), id -> {
            ObjectNode row = JsonNodeFactory.instance.objectNode();
            ObjectNode product = server.records("product").get(id);
            row.put("Id", id);
            row.set("Product", product != null ? product : reference);
            row.put("Allocated", 0.0);
            row.put("Used", 0.0);
            return row;
        });
    }
}
