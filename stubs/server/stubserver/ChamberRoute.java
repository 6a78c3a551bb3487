package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): chamber/add. A doctor's chambers live in the
 * doctor's ChamberList, so a posted chamber is kept there: one with an Id updates that chamber
 * (only the fields it carries, as the location-and-image update sends just Id, location and
 * image), one without is added to the doctor named by Doctor.Id with a new Id. Answers {Id}.
 */
final class ChamberRoute {

    private ChamberRoute() {
    }

    static void install(StubServer server) {
        server.route("chamber/add", (path, body, user) -> save(server, (ObjectNode) body));
    }

    private static ObjectNode save(StubServer server, ObjectNode chamber) {
        long id = chamber.path("Id").asLong(0);
        ObjectNode saved = null;
        long maxId = 0;
        for (ObjectNode doctor : server.records("doctor").values()) {
            for (JsonNode existing : doctor.withArray("ChamberList")) {
                maxId = Math.max(maxId, existing.path("Id").asLong());
                if (id != 0 && existing.path("Id").asLong() == id) {
                    saved = (ObjectNode) existing;
                }
            }
        }
        if (saved != null) {
            chamber.remove("Doctor");
            for (Iterator<Map.Entry<String, JsonNode>> it = chamber.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> field = it.next();
                if (!field.getValue().isNull()) {
                    saved.set(field.getKey(), field.getValue());
                }
            }
        } else {
            ObjectNode doctor = server.records("doctor").get(chamber.path("Doctor").path("Id").asLong());
            if (doctor == null) {
                throw new StubServer.Failure(404, "doctor " + chamber.path("Doctor").path("Id").asText() + " not found");
            }
            id = maxId + 1;
            chamber.remove("Doctor");
            chamber.put("Id", id);
            ArrayNode chambers = doctor.withArray("ChamberList");
            chambers.add(chamber);
        }
        ObjectNode data = JsonNodeFactory.instance.objectNode();
        data.put("Id", id);
        return data;
    }
}
