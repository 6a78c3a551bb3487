package stubserver;

/**
 * Part of the stand-in server (stubs/server): chemist and site visits. The visits carry the
 * caller's rights ({@link StubServer#rights}); the visit paths are the generic store's.
 */
final class VisitRoute {

    private VisitRoute() {
    }

    static void install(StubServer server) {
        server.rights("visit", false);
    }
}
