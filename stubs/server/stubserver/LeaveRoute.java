package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): leave and weekend requests. userLeave/{id} answers
 * the leave with CanApprove (the caller supervises its owner and it is undecided) and CanEdit (the
 * caller owns it and it is undecided); weekend/requestList, editRequest and approveRequest are the
 * generic list, edit and approve of the weekend store.
 */
final class LeaveRoute {

    private LeaveRoute() {
    }

    static void install(StubServer server) {
        server.route("userLeave", (path, body, user) -> {
            JsonNode answer = server.generic(path, body, user);
            if (!path.matches("userLeave/\\d+")) {
                return answer;
            }
            ObjectNode leave = ((ObjectNode) answer.get("UserLeave")).deepCopy();
            boolean undecided = !leave.hasNonNull("IsApproved");
            long owner = leave.path("User").path("Id").asLong();
            ObjectNode ownerRecord = server.records("user").get(owner);
            long supervisor = ownerRecord == null ? -1 : ownerRecord.path("Supervisor").path("Id").asLong(-1);
            long caller = user.path("Id").asLong();
            leave.put("CanApprove", undecided && supervisor == caller);
            leave.put("CanEdit", undecided && owner == caller);
            ((ObjectNode) answer).set("UserLeave", leave);
            return answer;
        });
        server.route("weekend", (path, body, user) -> server.generic(path
                .replace("weekend/requestList", "weekend/list")
                .replace("weekend/editRequest", "weekend/edit")
                .replace("weekend/approveRequest", "weekend/approve"), body, user));
    }
}
