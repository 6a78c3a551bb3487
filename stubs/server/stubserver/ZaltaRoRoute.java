package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): tour plans, one record per planned market of a day
 * (TourDate yyyy-MM-dd, User, Market, TourType, Shift, SolteTor, Note, IsApproved).
 * zaltaRo/list answers one user's plans (UserId, else the caller) of a month (Month/Year) or of
 * FromDate..ToDate, all in one page, with Others: a summary, the month's approval state, and
 * whether the caller may edit (owner, month not approved) or approve (owner's supervisor) it.
 * zaltaRo/manage takes one day's plans under List: a plan flagged Deleted is dropped, one with an
 * Id replaces it, a new one is stored for the caller. zaltaRo/approve sets Approved on a user's
 * plans of the month holding Date; zaltaRo/resetStatus clears that decision.
 */
final class ZaltaRoRoute {

    private static final String RESOURCE = "zaltaRo";

    private ZaltaRoRoute() {
    }

    static void install(StubServer server) {
        JsonNodeFactory nodes = JsonNodeFactory.instance;
        server.route("zaltaRo/list", (path, body, user) -> {
            long owner = body.path("UserId").asLong(user.path("Id").asLong());
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode plan : server.records(RESOURCE).values()) {
                String date = plan.path("TourDate").asText();
                boolean inPeriod = body.hasNonNull("Month")
                        ? date.startsWith(String.format("%04d-%02d", body.path("Year").asInt(), body.path("Month").asInt()))
                        : (!body.hasNonNull("FromDate") || date.compareTo(body.path("FromDate").asText()) >= 0)
                                && (!body.hasNonNull("ToDate") || date.compareTo(body.path("ToDate").asText()) <= 0);
                if (inPeriod && plan.path("User").path("Id").asLong() == owner) {
                    found.add(plan);
                }
            }
            found.sort(Comparator.comparing((ObjectNode p) -> p.path("TourDate").asText())
                    .thenComparingLong(p -> p.path("Id").asLong()));
            ArrayNode content = nodes.arrayNode();
            found.forEach(content::add);
            Boolean approved = found.isEmpty() || !found.get(0).hasNonNull("IsApproved")
                    ? null : found.get(0).path("IsApproved").asBoolean();
            for (ObjectNode plan : found) {
                if (approved != null && (!plan.hasNonNull("IsApproved") || plan.path("IsApproved").asBoolean() != approved)) {
                    approved = null;
                }
            }
            ObjectNode ownerRecord = server.records("user").get(owner);
            long supervisor = ownerRecord == null ? -1 : ownerRecord.path("Supervisor").path("Id").asLong(-1);
            long caller = user.path("Id").asLong();
            ObjectNode others = nodes.objectNode();
            ObjectNode summary = others.putObject("Summary");
            summary.put("Planned days", String.valueOf(found.stream().map(p -> p.path("TourDate").asText()).distinct().count()));
            summary.put("Planned markets", String.valueOf(found.size()));
            others.put("CanEdit", owner == caller && !Boolean.TRUE.equals(approved));
            others.put("CanApprove", supervisor == caller);
            if (approved != null) {
                others.put("IsApproved", approved);
            }
            others.putArray("ApprovalList");
            ObjectNode data = nodes.objectNode();
            data.set("Content", content);
            data.put("TotalElements", found.size());
            data.put("NumberOfElements", found.size());
            data.put("Last", true);
            data.set("Others", others);
            return data;
        });
        server.route("zaltaRo/manage", (path, body, user) -> {
            Map<Long, ObjectNode> plans = server.records(RESOURCE);
            for (JsonNode item : body.path("List")) {
                ObjectNode plan = ((ObjectNode) item).deepCopy();
                if (!plan.hasNonNull("TourDate")) {
                    plan.set("TourDate", body.get("TourDate"));
                }
                plan.remove("IsApproved");
                if (plan.hasNonNull("Id") && plans.containsKey(plan.path("Id").asLong())) {
                    if (plan.path("Deleted").asBoolean(false)) {
                        plans.remove(plan.path("Id").asLong());
                    } else {
                        plan.set("User", plans.get(plan.path("Id").asLong()).get("User"));
                        plans.put(plan.path("Id").asLong(), plan);
                    }
                } else if (!plan.path("Deleted").asBoolean(false)) {
                    plan.remove("Id");
                    server.add(RESOURCE, plan, user);
                }
            }
            return success(nodes);
        });
        server.route("zaltaRo/approve", (path, body, user) -> decide(server, body, body.get("Approved"), nodes));
        server.route("zaltaRo/resetStatus", (path, body, user) -> decide(server, body, null, nodes));
    }

    /** Sets (or with null clears) IsApproved on the user's plans of the month holding Date. */
    private static ObjectNode decide(StubServer server, JsonNode body, JsonNode approved, JsonNodeFactory nodes) {
        long owner = body.path("User").path("Id").asLong();
        String month = body.path("Date").asText().substring(0, 7);
        for (ObjectNode plan : server.records(RESOURCE).values()) {
            if (plan.path("User").path("Id").asLong() == owner && plan.path("TourDate").asText().startsWith(month)) {
                if (approved == null) {
                    plan.remove("IsApproved");
                } else {
                    plan.set("IsApproved", approved);
                }
            }
        }
        return success(nodes);
    }

    private static ObjectNode success(JsonNodeFactory nodes) {
        ObjectNode data = nodes.objectNode();
        data.put("Success", true);
        return data;
    }
}
