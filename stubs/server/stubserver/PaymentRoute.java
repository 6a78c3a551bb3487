package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): payment/list answers the generic store's page with
 * the list's totals (Stat: Count, TotalAmount of every matching payment), which the app requires;
 * payment/{id} answers the payment with the caller's rights (CanEdit, CanApprove).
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
        server.route("payment", (path, body, user) -> {
            JsonNode answer = server.generic(path, body, user);
            if (path.matches("payment/\\d+")) {
                // the caller's rights on an undecided payment: its owner edits it, the owner's
                // supervisor approves it
                ObjectNode payment = ((ObjectNode) answer.path("Payment")).deepCopy();
                boolean undecided = payment.path("IsApproved").isNull() || payment.path("IsApproved").isMissingNode();
                ObjectNode owner = server.records("user").get(payment.path("User").path("Id").asLong());
                payment.put("CanEdit", undecided && payment.path("User").path("Id").asLong() == user.path("Id").asLong());
                payment.put("CanApprove", undecided && owner != null
                        && owner.path("Supervisor").path("Id").asLong() == user.path("Id").asLong());
                ((ObjectNode) answer).set("Payment", payment);
            }
            return answer;
        });
    }
}
