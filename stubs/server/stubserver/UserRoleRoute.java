package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in server (stubs/server): userRole/visitWithList, the user roles a doctor visit
 * can be made together with. Answers every active user role as one page.
 */
final class UserRoleRoute {

    private UserRoleRoute() {
    }

    static void install(StubServer server) {
        server.route("userRole/visitWithList", (path, body, user) -> {
            JsonNodeFactory nodes = JsonNodeFactory.instance;
            ArrayNode content = nodes.arrayNode();
            for (ObjectNode role : server.records("userRole").values()) {
                if (role.path("Active").asBoolean(true)) {
                    content.add(role);
                }
            }
            return StubServer.page(content);
        });
    }
}
