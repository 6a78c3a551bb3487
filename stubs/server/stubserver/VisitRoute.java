package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): chemist and site visits. visit/{id} answers the
 * visit with CanApprove (the caller supervises its owner and it is undecided) and CanEdit (the
 * caller owns it and it is undecided); the other visit paths are the generic store's.
 */
final class VisitRoute {

    private VisitRoute() {
    }

    static void install(StubServer server) {
        server.route("visit", (path, body, user) -> {
            JsonNode answer = server.generic(path, body, user);
            if (!path.matches("visit/\\d+")) {
                return answer;
            }
            ObjectNode visit = ((ObjectNode) answer.get("Visit")).deepCopy();
            boolean undecided = !visit.hasNonNull("IsApproved");
            long owner = visit.path("User").path("Id").asLong();
            ObjectNode ownerRecord = server.records("user").get(owner);
            long supervisor = ownerRecord == null ? -1 : ownerRecord.path("Supervisor").path("Id").asLong(-1);
            long caller = user.path("Id").asLong();
            visit.put("CanApprove", undecided && supervisor == caller);
            visit.put("CanEdit", undecided && owner == caller);
            ((ObjectNode) answer).set("Visit", visit);
            return answer;
        });
    }
}
