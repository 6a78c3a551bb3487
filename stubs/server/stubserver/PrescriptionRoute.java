package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in server (stubs/server): the prescription summaries. Each takes the
 * prescriptions prescription/list would answer for the same criteria (all pages) and counts them
 * by the market of the user who captured them (the user's first market; MarketIdList keeps the
 * listed markets and those under them; MarketLevelId counts each under its parent at that level):
 * prescription/marketRxCalendar the prescriptions and distinct doctors a market,
 * prescription/marketChamberRxCount those captured at a chamber, prescription/productRxCalendar the
 * prescriptions naming each product, and prescription/marketRxReportByRxFrom those of each Rx
 * source (the rxFrom record whose RxTypeList holds the prescription's type). The prescriptions
 * carry the caller's rights ({@link StubServer#rights}; none to edit once decided) and answer their
 * doctor, chamber, institute and type with the records they name.
 */
final class PrescriptionRoute {

    private PrescriptionRoute() {
    }

    static void install(StubServer server) {
        server.rights("prescription", false);
        server.reference("prescription", "Doctor", "doctor");
        server.reference("prescription", "Chamber", "chamber");
        server.reference("prescription", "Institute", "institute");
        server.reference("prescription", "PrescriptionType", "prescriptionType");
        server.route("prescription/marketRxCalendar", (path, body, user) -> {
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            Map<Long, Set<Long>> doctors = new LinkedHashMap<>();
            for (JsonNode rx : prescriptions(server, body, user)) {
                ObjectNode row = marketRow(server, rows, rx, body);
                if (row != null) {
                    row.put("TotalRxCount", row.path("TotalRxCount").asInt() + 1);
                    Set<Long> seen = doctors.computeIfAbsent(row.path("Id").asLong(), id -> new HashSet<>());
                    if (rx.path("Doctor").has("Id")) {
                        seen.add(rx.path("Doctor").path("Id").asLong());
                    }
                    row.put("TotalPrescriberCount", seen.size());
                }
            }
            return page(rows);
        });
        server.route("prescription/marketChamberRxCount", (path, body, user) -> {
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            for (JsonNode rx : prescriptions(server, body, user)) {
                ObjectNode row = marketRow(server, rows, rx, body);
                if (row != null) {
                    row.put("TotalRxCount", row.path("TotalRxCount").asInt() + (rx.path("Chamber").has("Id") ? 1 : 0));
                }
            }
            return page(rows);
        });
        server.route("prescription/productRxCalendar", (path, body, user) -> {
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            for (JsonNode rx : prescriptions(server, body, user)) {
                Set<Long> named = new HashSet<>();
                for (JsonNode line : rx.path("DetailList")) {
                    JsonNode product = line.path("Product");
                    if (product.has("Id") && named.add(product.path("Id").asLong())) {
                        ObjectNode row = row(rows, product, "Product");
                        row.put("Count", row.path("Count").asInt() + 1);
                    }
                }
            }
            return page(rows);
        });
        server.route("prescription/marketRxReportByRxFrom", (path, body, user) -> {
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            for (JsonNode rx : prescriptions(server, body, user)) {
                ObjectNode row = marketRow(server, rows, rx, body);
                if (row == null) {
                    continue;
                }
                row.put("TotalRxCount", row.path("TotalRxCount").asInt() + 1);
                JsonNode source = rxFrom(server, rx.path("PrescriptionType").path("Id").asLong());
                if (source == null) {
                    continue;
                }
                ArrayNode counts = row.has("RxFromList") ? (ArrayNode) row.get("RxFromList") : row.putArray("RxFromList");
                ObjectNode count = null;
                for (JsonNode entry : counts) {
                    if (entry.path("RxFrom").path("Id").asLong() == source.path("Id").asLong()) {
                        count = (ObjectNode) entry;
                    }
                }
                if (count == null) {
                    count = counts.addObject();
                    count.set("RxFrom", source);
                }
                count.put("Count", count.path("Count").asInt() + 1);
            }
            return page(rows);
        });
    }

    private static JsonNode prescriptions(StubServer server, JsonNode criteria, ObjectNode user) throws IOException {
        ObjectNode all = criteria.deepCopy();
        all.remove("PageNumber");
        all.remove("RecordsPerPage");
        return server.generic("prescription/list", all, user).path("Content");
    }

    /** The row of the prescription's market, or null when it has none or the criteria leave it out. */
    private static ObjectNode marketRow(StubServer server, Map<Long, ObjectNode> rows, JsonNode rx, JsonNode criteria) {
        ObjectNode owner = server.records("user").get(rx.path("User").path("Id").asLong());
        if (owner == null || owner.path("UserMarketList").size() == 0) {
            return null;
        }
        ObjectNode market = server.records("market").get(owner.path("UserMarketList").get(0).path("Market").path("Id").asLong());
        if (market == null || !within(market, criteria.path("MarketIdList"))) {
            return null;
        }
        long level = criteria.path("MarketLevelId").asLong(0);
        for (JsonNode parent : market.path("ParentList")) {
            ObjectNode above = server.records("market").get(parent.path("Id").asLong());
            if (level != 0 && market.path("MarketLevel").path("Id").asLong() != level
                    && above != null && above.path("MarketLevel").path("Id").asLong() == level) {
                market = above;
            }
        }
        return row(rows, market, "Market");
    }

    /** Whether the market is one of the listed ones or lies under one (no list: every market). */
    private static boolean within(JsonNode market, JsonNode listed) {
        if (!listed.isArray() || listed.size() == 0) {
            return true;
        }
        for (JsonNode wanted : listed) {
            if (wanted.asLong() == market.path("Id").asLong()) {
                return true;
            }
            for (JsonNode parent : market.path("ParentList")) {
                if (parent.path("Id").asLong() == wanted.asLong()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonNode rxFrom(StubServer server, long prescriptionTypeId) {
        for (ObjectNode source : server.records("rxFrom").values()) {
            for (JsonNode type : source.path("RxTypeList")) {
                if (type.path("Id").asLong() == prescriptionTypeId) {
                    return source;
                }
            }
        }
        return null;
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
