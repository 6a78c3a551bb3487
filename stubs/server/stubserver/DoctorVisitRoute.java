package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): doctor visits. doctorVisit/bulkApprove is the
 * generic approve of the visit store (one decision per entry of List). The summaries count the
 * visits of the caller and of the users the caller supervises that match the criteria (approval,
 * dates, markets): summaryByDoctor the visits per doctor (VisitCount), summaryByProduct the
 * quantities given per product (Quantity, from the visits' DetailList), productBrandDcrCalendar
 * the visits per promoted brand (Count); each answers a page of these rows. The other doctorVisit
 * paths are the generic store's; a visit answers its doctor, chamber, institute, market and shift
 * with the records they name.
 */
final class DoctorVisitRoute {

    private DoctorVisitRoute() {
    }

    static void install(StubServer server) {
        server.reference("doctorVisit", "Doctor", "doctor");
        server.reference("doctorVisit", "Chamber", "chamber");
        server.reference("doctorVisit", "Institute", "institute");
        server.reference("doctorVisit", "Market", "market");
        server.reference("doctorVisit", "Shift", "ixvoTix");
        server.route("doctorVisit", (path, body, user) -> {
            switch (path) {
                case "doctorVisit/summaryByDoctor":
                    return summary(server, body, user, "Doctor", "VisitCount");
                case "doctorVisit/summaryByProduct":
                    return summary(server, body, user, "Product", "Quantity");
                case "doctorVisit/productBrandDcrCalendar":
                    return summary(server, body, user, "ProductBrand", "Count");
                default:
                    return server.generic(path.replace("doctorVisit/bulkApprove", "doctorVisit/approve"), body, user);
            }
        });
    }

    private static JsonNode summary(StubServer server, JsonNode body, ObjectNode user, String key, String total)
            throws java.io.IOException {
        ObjectNode criteria = ((ObjectNode) body).deepCopy();
        criteria.remove("PageNumber");
        criteria.remove("RecordsPerPage");
        Map<Long, ObjectNode> rows = new LinkedHashMap<>();
        for (JsonNode visit : server.generic("doctorVisit/list", criteria, user).path("Content")) {
            long owner = visit.path("User").path("Id").asLong();
            ObjectNode ownerRecord = server.records("user").get(owner);
            if (owner != user.path("Id").asLong()
                    && (ownerRecord == null || ownerRecord.path("Supervisor").path("Id").asLong() != user.path("Id").asLong())) {
                continue;
            }
            if (key.equals("Doctor")) {
                add(rows, visit.path("Doctor"), key, total, 1);
                continue;
            }
            for (JsonNode detail : visit.path("DetailList")) {
                if (key.equals("Product")) {
                    add(rows, detail.path("Product"), key, total, detail.path("Quantity").asDouble(0));
                } else {
                    add(rows, detail.path("Brand"), key, total, 1);
                }
            }
        }
        int size = body.path("RecordsPerPage").asInt(0) > 0 ? body.path("RecordsPerPage").asInt() : Math.max(rows.size(), 1);
        int page = Math.max(body.path("PageNumber").asInt(0), 0);
        int from = Math.min(page * size, rows.size());
        int to = Math.min(from + size, rows.size());
        ArrayNode content = JsonNodeFactory.instance.arrayNode();
        rows.values().stream().skip(from).limit(to - from).forEach(content::add);
        ObjectNode data = JsonNodeFactory.instance.objectNode();
        data.set("Content", content);
        data.put("TotalElements", rows.size());
        data.put("NumberOfElements", to - from);
        data.put("Last", to >= rows.size());
        return data;
    }

    private static void add(Map<Long, ObjectNode> rows, JsonNode item, String key, String total, double amount) {
        if (!item.hasNonNull("Id")) {
            return;
        }
        ObjectNode row = rows.computeIfAbsent(item.path("Id").asLong(), id -> {
            ObjectNode created = JsonNodeFactory.instance.objectNode();
            created.put("Id", id);
            created.set(key, item);
            created.put(total, 0);
            return created;
        });
        if (total.equals("Quantity")) {
            row.put(total, row.path(total).asDouble() + amount);
        } else {
            row.put(total, row.path(total).asInt() + (int) amount);
        }
    }
}
