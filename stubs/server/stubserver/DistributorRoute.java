package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): distributors and their stock.
 * distributor/listByMarket lists the (active) distributors serving a market of MarketIdList (their
 * MarketList) and, with CustomerId, those the customer's CustomerDistributorList names (when it
 * names any).
 * distributorStock/stockList and /currentStockOfProducts list "distributorStock" records
 * (Distributor, Product, Quantity), /returnStockList the "distributorReturnStock" ones;
 * distributorStock/set sets the distributor's quantity of each product of ProductStockList.
 */
final class DistributorRoute {

    private DistributorRoute() {
    }

    static void install(StubServer server) {
        server.route("distributor/listByMarket", (path, body, user) -> {
            ArrayNode content = JsonNodeFactory.instance.arrayNode();
            ObjectNode customer = body.hasNonNull("CustomerId") ? server.records("customer").get(body.path("CustomerId").asLong()) : null;
            for (ObjectNode distributor : server.records("distributor").values()) {
                if (body.path("Active").asBoolean(false) && !distributor.path("Active").asBoolean(true)) {
                    continue;
                }
                if (body.path("MarketIdList").size() > 0 && !anyId(distributor.path("MarketList"), body.path("MarketIdList"), null)) {
                    continue;
                }
                if (customer != null && customer.path("CustomerDistributorList").size() > 0 && !anyId(customer.path("CustomerDistributorList"), null, distributor.path("Id"))) {
                    continue;
                }
                content.add(distributor);
            }
            return StubServer.page(content);
        });
        server.route("distributorStock/stockList", (path, body, user) -> server.generic("distributorStock/list", body, user));
        server.route("distributorStock/currentStockOfProducts", (path, body, user) -> server.generic("distributorStock/list", body, user));
        server.route("distributorStock/returnStockList", (path, body, user) -> server.generic("distributorReturnStock/list", body, user));
        server.route("distributorStock/set", (path, body, user) -> {
            JsonNode distributor = body.path("Distributor");
            for (JsonNode line : body.path("ProductStockList")) {
                ObjectNode stock = null;
                for (ObjectNode record : server.records("distributorStock").values()) {
                    if (record.path("Distributor").path("Id").asLong() == distributor.path("Id").asLong()
                            && record.path("Product").path("Id").asLong() == line.path("Product").path("Id").asLong()) {
                        stock = record;
                    }
                }
                if (stock == null) {
                    stock = JsonNodeFactory.instance.objectNode();
                    stock.set("Distributor", distributor);
                    stock.set("Product", line.path("Product"));
                    server.add("distributorStock", stock, user);
                }
                stock.set("Quantity", line.path("Quantity"));
            }
            ObjectNode data = JsonNodeFactory.instance.objectNode();
            data.put("Success", true);
            return data;
        });
    }

    /**
     * Whether one of the references (each {"Id"} or holding a "Distributor" reference) has an id
     * of the wanted list, or the one wanted id.
     */
    private static boolean anyId(JsonNode references, JsonNode wantedList, JsonNode wanted) {
        for (JsonNode reference : references) {
            long id = reference.has("Distributor") ? reference.path("Distributor").path("Id").asLong() : reference.path("Id").asLong();
            if (wanted != null && wanted.asLong() == id) {
                return true;
            }
            if (wantedList != null) {
                for (JsonNode one : wantedList) {
                    if (one.asLong() == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
