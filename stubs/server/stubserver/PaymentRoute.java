package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): payment/list answers the generic store's page with
 * the list's totals (Stat: Count, TotalAmount of every matching payment), which the app requires;
 * the payments carry the caller's rights ({@link StubServer#rights}).
 */
final class PaymentRoute {

    private PaymentRoute() {
    }

    static void install(StubServer server) {
        server.route("payment/list", (path, body, user) -> {
            ObjectNode page = (ObjectNode) server.generic("payment/list", body, user);
            ObjectNode all = ((ObjectNode) body.deepCopy()).put("PageNumber", 0).put("RecordsPerPage", 0);
            double total = 0;
            for (JsonNode payment : server.generic("payment/list", all, user).path("Content")) {
                total += payment.path("Amount").asDouble();
            }
            ObjectNode stat = page.putObject("Stat");
            stat.put("Count", page.path("TotalElements").asInt());
            stat.put("TotalAmount", total);
            return page;
        });
        server.rights("payment", false);
    }
}
