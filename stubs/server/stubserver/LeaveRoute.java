package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;

/**
 * Part of the stand-in server (stubs/server): leave and weekend requests. The leaves carry the
 * caller's rights ({@link StubServer#rights}); weekend/requestList, editRequest and approveRequest
 * are the generic list, edit and approve of the weekend store. leaveAccount/list answers each leave
 * account with the days consumed (LeaveConsumed): the days of its user's approved leaves of its
 * leave type, within the Year asked for.
 */
final class LeaveRoute {

    private LeaveRoute() {
    }

    static void install(StubServer server) {
        server.rights("userLeave", false);
        server.route("leaveAccount/list", (path, body, user) -> {
            JsonNode answer = server.generic(path, body, user);
            ArrayNode content = (ArrayNode) answer.get("Content");
            for (int i = 0; i < content.size(); i++) {
                ObjectNode account = content.get(i).deepCopy();
                int consumed = 0;
                for (ObjectNode leave : server.records("userLeave").values()) {
                    if (leave.path("User").path("Id").asLong() != account.path("User").path("Id").asLong()
                            || leave.path("LeaveType").path("Id").asLong() != account.path("LeaveType").path("Id").asLong()
                            || !leave.path("IsApproved").asBoolean()) {
                        continue;
                    }
                    LocalDate end = LocalDate.parse(leave.path("ToDate").asText().substring(0, 10));
                    for (LocalDate day = LocalDate.parse(leave.path("FromDate").asText().substring(0, 10));
                            !day.isAfter(end); day = day.plusDays(1)) {
                        consumed += !body.hasNonNull("Year") || day.getYear() == body.path("Year").asInt() ? 1 : 0;
                    }
                }
                content.set(i, account.put("LeaveConsumed", consumed));
            }
            return answer;
        });
        server.route("weekend", (path, body, user) -> server.generic(path
                .replace("weekend/requestList", "weekend/list")
                .replace("weekend/editRequest", "weekend/edit")
                .replace("weekend/approveRequest", "weekend/approve"), body, user));
    }
}
