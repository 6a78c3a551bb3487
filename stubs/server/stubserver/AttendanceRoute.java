package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the stand-in server (stubs/server): attendance. attendance/add stamps the check-in or
 * check-out with the server's time (AttendanceTime), as the app sends none;
 * attendance/summaryByMarket counts, for each market of the caller's team members (narrowed by
 * MarketIdList: the market or one of its parents), its members and those who gave attendance
 * between FromDate and ToDate; attendance/report counts a user's days between FromDate and ToDate:
 * present (a check-in), late (check-ins marked IsLate) and leave (approved leaves), while short
 * leaves, absences and holidays count 0 (this stand-in keeps no record of them); the rest is the
 * generic store, answering an attendance's shift with the shift record it names.
 */
final class AttendanceRoute {

    private AttendanceRoute() {
    }

    static void install(StubServer server) {
        server.reference("attendance", "Shift", "ixvoTix");
        installReport(server);
        server.route("attendance/add", (path, body, user) -> {
            ((ObjectNode) body).put("AttendanceTime",
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
            return server.generic(path, body, user);
        });
        server.route("attendance/summaryByMarket", (path, body, user) -> {
            String from = day(body.path("FromDate"));
            String to = day(body.path("ToDate"));
            Map<Long, ObjectNode> rows = new LinkedHashMap<>();
            for (ObjectNode member : server.records("user").values()) {
                if (member.path("Supervisor").path("Id").asLong() != user.path("Id").asLong()) {
                    continue;
                }
                boolean attended = false;
                for (ObjectNode attendance : server.records("attendance").values()) {
                    attended |= attendance.path("User").path("Id").asLong() == member.path("Id").asLong()
                            && between(day(attendance.path("AttendanceTime")), from, to);
                }
                for (JsonNode userMarket : member.path("UserMarketList")) {
                    long marketId = userMarket.path("Market").path("Id").asLong();
                    if (!within(server, marketId, body.path("MarketIdList"))) {
                        continue;
                    }
                    ObjectNode row = rows.computeIfAbsent(marketId, id -> {
                        ObjectNode created = JsonNodeFactory.instance.objectNode();
                        ObjectNode market = server.records("market").get(id);
                        created.set("Market", market != null ? market.deepCopy() : userMarket.path("Market").deepCopy());
                        created.put("UserCount", 0);
                        created.put("AttendedCount", 0);
                        return created;
                    });
                    row.put("UserCount", row.path("UserCount").asInt() + 1);
                    row.put("AttendedCount", row.path("AttendedCount").asInt() + (attended ? 1 : 0));
                }
            }
            ArrayNode content = JsonNodeFactory.instance.arrayNode();
            rows.values().forEach(content::add);
            return StubServer.page(content);
        });
    }

    private static String day(JsonNode value) {
        String text = value.asText("");
        return text.substring(0, Math.min(10, text.length()));
    }

    private static boolean between(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static void installReport(StubServer server) {
        server.route("attendance/report", (path, body, user) -> {
            long userId = body.path("UserId").asLong(user.path("Id").asLong());
            String from = day(body.path("FromDate"));
            String to = day(body.path("ToDate"));
            Set<String> present = new TreeSet<>();
            int late = 0;
            for (ObjectNode attendance : server.records("attendance").values()) {
                String day = day(attendance.path("AttendanceTime"));
                if (attendance.path("User").path("Id").asLong() != userId
                        || !"IN".equals(attendance.path("AttendanceType").asText()) || !between(day, from, to)) {
                    continue;
                }
                present.add(day);
                late += attendance.path("IsLate").asBoolean() ? 1 : 0;
            }
            Set<String> leave = new TreeSet<>();
            for (ObjectNode userLeave : server.records("userLeave").values()) {
                if (userLeave.path("User").path("Id").asLong() != userId || !userLeave.path("IsApproved").asBoolean()) {
                    continue;
                }
                LocalDate end = LocalDate.parse(day(userLeave.path("ToDate")));
                for (LocalDate day = LocalDate.parse(day(userLeave.path("FromDate"))); !day.isAfter(end); day = day.plusDays(1)) {
                    if (between(day.toString(), from, to)) leave.add(day.toString());
                }
            }
            ObjectNode data = JsonNodeFactory.instance.objectNode();
            data.putObject("Report").put("Present", present.size()).put("Late", late).put("ShortLeave", 0)
                    .put("Absent", 0).put("Leave", leave.size()).put("Holiday", 0);
            return data;
        });
    }

    /** Whether the market is one of the listed ones or lies under one (no list: every market). */
    private static boolean within(StubServer server, long marketId, JsonNode listed) {
        if (!listed.isArray() || listed.size() == 0) {
            return true;
        }
        ObjectNode market = server.records("market").get(marketId);
        for (JsonNode wanted : listed) {
            if (wanted.asLong() == marketId) {
                return true;
            }
            if (market != null) {
                for (JsonNode parent : market.path("ParentList")) {
                    if (parent.path("Id").asLong() == wanted.asLong()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
