package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the stand-in server (stubs/server): attendance. attendance/add stamps the check-in or
 * check-out with the server's time (AttendanceTime), as the app sends none; the rest is the
 * generic store.
 */
final class AttendanceRoute {

    private AttendanceRoute() {
    }

    static void install(StubServer server) {
        server.route("attendance/add", (path, body, user) -> {
            ((ObjectNode) body).put("AttendanceTime",
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
            return server.generic(path, body, user);
        });
    }
}
