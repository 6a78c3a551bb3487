package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): customer and distributor returns. res/add stores each
 * return of the posted "List" as its own record with Status RETURNED (all of its quantity still
 * to replace: RemainingQuantity) and answers their IdList;
 * res/approve also records the stock an approved customer return goes back to (AddToMainStock);
 * res/refund records RefundAmount and sets Status REFUNDED; res/list narrows by ReturnStatusFilter
 * (the record's Status; ALL keeps every status) besides the generic filters.
 */
final class ReturnRoute {

    private ReturnRoute() {
    }

    static void install(StubServer server) {
        for (String resource : new String[] {"customerReturn", "distributorReturn"}) {
            server.route(resource + "/add", (path, body, user) -> {
                ArrayNode ids = JsonNodeFactory.instance.arrayNode();
                for (JsonNode item : body.path("List")) {
                    ObjectNode record = ((ObjectNode) item).deepCopy();
                    record.put("Status", "RETURNED");
                    record.set("RemainingQuantity", record.get("Quantity"));
                    ids.add(server.add(resource, record, user));
                }
                return idList(ids);
            });
            server.route(resource + "/refund", (path, body, user) -> {
                ObjectNode record = server.records(resource).get(body.path("Id").asLong());
                if (record == null) {
                    throw new StubServer.Failure(404, resource + " " + body.path("Id").asText() + " not found");
                }
                record.set("RefundAmount", body.get("RefundAmount"));
                record.put("Status", "REFUNDED");
                return idList(JsonNodeFactory.instance.arrayNode().add(record.path("Id").asLong()));
            });
            server.route(resource + "/approve", (path, body, user) -> {
                JsonNode answer = server.generic(path, body, user);
                if (body.has("AddToMainStock")) {
                    server.records(resource).get(body.path("Id").asLong()).set("AddToMainStock", body.get("AddToMainStock"));
                }
                return answer;
            });
            server.route(resource + "/list", (path, body, user) -> {
                ObjectNode criteria = ((ObjectNode) body).deepCopy();
                JsonNode status = criteria.remove("ReturnStatusFilter");
                if (status != null && !status.isNull() && !status.asText().equals("ALL")) {
                    criteria.set("Status", status);
                }
                return server.generic(path, criteria, user);
            });
        }
    }

    private static ObjectNode idList(ArrayNode ids) {
        ObjectNode data = JsonNodeFactory.instance.objectNode();
        data.set("IdList", ids);
        return data;
    }
}
