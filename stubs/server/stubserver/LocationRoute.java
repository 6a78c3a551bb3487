package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): tracked locations. location/add keeps each posted
 * batch (generic store, with its sender as User); location/userLocationList answers the points one
 * user (UserId) sent for one day (Date, yyyy-MM-dd, against each point's LocationTime), in the
 * order they were sent, as one page.
 */
final class LocationRoute {

    private LocationRoute() {
    }

    static void install(StubServer server) {
        server.route("location/userLocationList", (path, body, user) -> {
            long userId = body.path("UserId").asLong();
            String date = body.path("Date").asText("");
            ArrayNode points = JsonNodeFactory.instance.arrayNode();
            for (ObjectNode batch : server.records("location").values()) {
                if (batch.path("User").path("Id").asLong() != userId) {
                    continue;
                }
                for (JsonNode point : batch.path("Locations")) {
                    if (point.path("LocationTime").asText().startsWith(date)) {
                        points.add(point);
                    }
                }
            }
            ObjectNode data = JsonNodeFactory.instance.objectNode();
            data.set("Content", points);
            data.put("TotalElements", points.size());
            data.put("NumberOfElements", points.size());
            data.put("Last", true);
            return data;
        });
    }
}
