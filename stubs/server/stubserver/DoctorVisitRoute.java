package stubserver;

/**
 * Part of the stand-in server (stubs/server): doctor visits. doctorVisit/bulkApprove is the
 * generic approve of the visit store (one decision per entry of List); the other doctorVisit
 * paths are the generic store's.
 */
final class DoctorVisitRoute {

    private DoctorVisitRoute() {
    }

    static void install(StubServer server) {
        server.route("doctorVisit", (path, body, user) -> server.generic(path
                .replace("doctorVisit/bulkApprove", "doctorVisit/approve"), body, user));
    }
}
