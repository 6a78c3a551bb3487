package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): tracked locations. location/add keeps each posted
 * batch (generic store, with its sender as User); location/userLocationList answers the points one
 * user (UserId) sent for one day (Date, yyyy-MM-dd, against each point's LocationTime), in the
 * order they were sent, as one page; location/getLastLocationList answers the latest point (by
 * LocationTime) of each user the caller supervises, with the user's Name.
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
            return StubServer.page(points);
        });
        server.route("location/getLastLocationList", (path, body, user) -> {
            ArrayNode points = JsonNodeFactory.instance.arrayNode();
            for (ObjectNode member : server.records("user").values()) {
                if (member.path("Supervisor").path("Id").asLong() != user.path("Id").asLong()) {
                    continue;
                }
                ObjectNode last = null;
                for (ObjectNode batch : server.records("location").values()) {
                    if (batch.path("User").path("Id").asLong() != member.path("Id").asLong()) {
                        continue;
                    }
                    for (JsonNode point : batch.path("Locations")) {
                        if (last == null || point.path("LocationTime").asText().compareTo(last.path("LocationTime").asText()) > 0) {
                            last = (ObjectNode) point;
                        }
                    }
                }
                if (last != null) {
                    points.add(last.deepCopy().put("Name", member.path("Name").asText()));
                }
            }
            return StubServer.page(points);
        });
    }
}
