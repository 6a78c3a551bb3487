package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): the claim paths the generic store can't answer alone.
 * lanteRix/list answers the generic store's page with the list's totals (Stat: TotalExpense of
 * every matching expense claim), which the app requires; lanteRix/{id} answers the claim with
 * CanApprove (the caller supervises its owner and it is undecided) and CanEdit (the caller owns it
 * and it is undecided); syveZa/list answers each mileage claim with the same rights (the app has
 * no mileage details path).
 */
final class ClaimRoute {

    private ClaimRoute() {
    }

    static void install(StubServer server) {
        server.route("lanteRix", (path, body, user) -> {
            JsonNode answer = server.generic(path, body, user);
            if (path.equals("lanteRix/list")) {
                ObjectNode all = ((ObjectNode) body.deepCopy()).put("PageNumber", 0).put("RecordsPerPage", 0);
                double total = 0;
                for (JsonNode claim : server.generic(path, all, user).path("Content")) {
                    total += claim.path("Expense").asDouble();
                }
                ((ObjectNode) answer).putObject("Stat").put("TotalExpense", total);
            } else if (path.matches("lanteRix/\\d+")) {
                ((ObjectNode) answer).set("LanteRix", withRights(server, (ObjectNode) answer.get("LanteRix"), user));
            }
            return answer;
        });
        server.route("syveZa/list", (path, body, user) -> {
            JsonNode answer = server.generic(path, body, user);
            ArrayNode content = (ArrayNode) answer.get("Content");
            for (int i = 0; i < content.size(); i++) {
                content.set(i, withRights(server, (ObjectNode) content.get(i), user));
            }
            return answer;
        });
    }

    /** A copy of the claim with what the caller may do with it. */
    private static ObjectNode withRights(StubServer server, ObjectNode claim, ObjectNode user) {
        ObjectNode copy = claim.deepCopy();
        boolean undecided = !copy.hasNonNull("IsApproved");
        long owner = copy.path("User").path("Id").asLong();
        ObjectNode ownerRecord = server.records("user").get(owner);
        long supervisor = ownerRecord == null ? -1 : ownerRecord.path("Supervisor").path("Id").asLong(-1);
        long caller = user.path("Id").asLong();
        copy.put("CanApprove", undecided && supervisor == caller);
        copy.put("CanEdit", undecided && owner == caller);
        return copy;
    }
}
