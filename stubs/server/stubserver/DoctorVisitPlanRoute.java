package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): doctor visit plans (ScheduleDate yyyy-MM-dd, User,
 * Doctor, VisitPlanBrandList, VisitPlanProductList, IsApproved). doctorVisitPlan/list reads Month
 * and Year as the range of that month's schedule dates, then lists as the generic store does;
 * doctorVisitPlan/save replaces a plan that has an Id and stores a new one for the caller
 * otherwise, answering Success; doctorVisitPlan/approve sets Approved on the user's plans of the
 * day in Date. The other paths are the generic store's.
 */
final class DoctorVisitPlanRoute {

    private static final String RESOURCE = "doctorVisitPlan";

    private DoctorVisitPlanRoute() {
    }

    static void install(StubServer server) {
        JsonNodeFactory nodes = JsonNodeFactory.instance;
        server.route("doctorVisitPlan", (path, body, user) -> {
            switch (path) {
                case "doctorVisitPlan/list": {
                    ObjectNode criteria = ((ObjectNode) body).deepCopy();
                    if (criteria.hasNonNull("Month") && criteria.hasNonNull("Year")) {
                        String month = String.format("%04d-%02d", criteria.path("Year").asInt(), criteria.path("Month").asInt());
                        criteria.put("FromDate", month + "-01");
                        criteria.put("ToDate", month + "-31");
                        criteria.remove("Month");
                        criteria.remove("Year");
                    }
                    return server.generic(path, criteria, user);
                }
                case "doctorVisitPlan/save":
                    server.generic(body.hasNonNull("Id") ? RESOURCE + "/edit" : RESOURCE + "/add", body, user);
                    return success(nodes);
                case "doctorVisitPlan/approve": {
                    long owner = body.path("User").path("Id").asLong();
                    String day = body.path("Date").asText();
                    for (ObjectNode plan : server.records(RESOURCE).values()) {
                        if (plan.path("User").path("Id").asLong() == owner && plan.path("ScheduleDate").asText().equals(day)) {
                            plan.set("IsApproved", body.get("Approved"));
                        }
                    }
                    return success(nodes);
                }
                default:
                    return server.generic(path, body, user);
            }
        });
    }

    private static ObjectNode success(JsonNodeFactory nodes) {
        ObjectNode data = nodes.objectNode();
        data.put("Success", true);
        return data;
    }
}
