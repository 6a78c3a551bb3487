package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): site/updateLocation. The app posts only the site's
 * Id, Latitude, Longitude and Image, so the stored site takes the fields the post carries and
 * keeps the rest. Answers {Id}. The sites carry the caller's rights ({@link StubServer#rights});
 * their owner updates them after approval too, as doctors and chemists.
 */
final class SiteRoute {

    private SiteRoute() {
    }

    static void install(StubServer server) {
        server.rights("site", true);
        server.route("site/updateLocation", (path, body, user) -> {
            long id = body.path("Id").asLong();
            ObjectNode site = server.records("site").get(id);
            if (site == null) {
                throw new StubServer.Failure(404, "site " + id + " not found");
            }
            for (Iterator<Map.Entry<String, JsonNode>> it = body.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> field = it.next();
                if (!field.getValue().isNull()) {
                    site.set(field.getKey(), field.getValue());
                }
            }
            ObjectNode data = JsonNodeFactory.instance.objectNode();
            data.put("Id", id);
            return data;
        });
    }
}
