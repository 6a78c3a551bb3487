package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): trainings ("training" records) and the activities
 * logged against them ("trainingActivity" records, added by the generic store). training/seenList
 * lists the trainings the user has seen; training/{id} answers the training with its activities.
 */
final class TrainingRoute {

    private TrainingRoute() {
    }

    static void install(StubServer server) {
        server.route("training", (path, body, user) -> {
            String action = path.substring("training/".length());
            if (action.equals("seenList")) {
                ((ObjectNode) body).put("Seen", true);
                return server.generic("training/list", body, user);
            }
            if (!action.matches("\\d+")) {
                return server.generic(path, body, user);
            }
            ObjectNode data = (ObjectNode) server.generic(path, body, user);
            ObjectNode training = (ObjectNode) data.get("Training");
            ArrayNode activities = JsonNodeFactory.instance.arrayNode();
            for (ObjectNode activity : server.records("trainingActivity").values()) {
                if (activity.path("Training").path("Id").asLong() == training.path("Id").asLong()) {
                    activities.add(activity);
                }
            }
            training.set("Activities", activities);
            return data;
        });
    }
}
