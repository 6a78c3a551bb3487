package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): doctor orders. The summaries add up the doctor
 * orders that match the criteria as doctorOrder/list reads them (dates, markets):
 * summaryByDoctor one row per doctor with its order count (Count) and net payable (Amount),
 * summaryByProduct one row per product with its ordered quantity (Count) and total (Amount),
 * all in one page. The other doctorOrder paths are the generic store's.
 */
final class DoctorOrderRoute {

    private DoctorOrderRoute() {
    }

    static void install(StubServer server) {
        server.route("doctorOrder", (path, body, user) -> {
            switch (path) {
                case "doctorOrder/summaryByDoctor":
                case "doctorOrder/summaryByProduct":
                    return summary(server, body, user, path.endsWith("Doctor"));
                default:
                    return server.generic(path, body, user);
            }
        });
    }

    private static JsonNode summary(StubServer server, JsonNode body, ObjectNode user, boolean byDoctor)
            throws java.io.IOException {
        ObjectNode criteria = ((ObjectNode) body).deepCopy();
        criteria.remove("PageNumber");
        criteria.remove("RecordsPerPage");
        Map<Long, ObjectNode> rows = new LinkedHashMap<>();
        for (JsonNode order : server.generic("doctorOrder/list", criteria, user).path("Content")) {
            if (byDoctor) {
                add(rows, order.path("Doctor"), "Doctor", 1, order.path("NetPayable").asDouble(0));
                continue;
            }
            for (JsonNode detail : order.path("DetailList")) {
                add(rows, detail.path("Product"), "Product", detail.path("Quantity").asInt(0),
                        detail.path("TotalAmount").asDouble(0));
            }
        }
        ArrayNode content = JsonNodeFactory.instance.arrayNode();
        rows.values().forEach(content::add);
        return StubServer.page(content);
    }

    private static void add(Map<Long, ObjectNode> rows, JsonNode item, String key, int count, double amount) {
        if (!item.hasNonNull("Id")) {
            return;
        }
        ObjectNode row = rows.computeIfAbsent(item.path("Id").asLong(), id -> {
            ObjectNode created = JsonNodeFactory.instance.objectNode();
            created.set(key, item);
            created.put("Count", 0);
            created.put("Amount", 0.0);
            return created;
        });
        row.put("Count", row.path("Count").asInt() + count);
        row.put("Amount", row.path("Amount").asDouble() + amount);
    }
}
