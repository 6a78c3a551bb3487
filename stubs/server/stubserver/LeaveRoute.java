package stubserver;

/**
 * Part of the stand-in server (stubs/server): leave and weekend requests. The leaves carry the
 * caller's rights ({@link StubServer#rights}); weekend/requestList, editRequest and approveRequest
 * are the generic list, edit and approve of the weekend store.
 */
final class LeaveRoute {

    private LeaveRoute() {
    }

    static void install(StubServer server) {
        server.rights("userLeave", false);
        server.route("weekend", (path, body, user) -> server.generic(path
                .replace("weekend/requestList", "weekend/list")
                .replace("weekend/editRequest", "weekend/edit")
                .replace("weekend/approveRequest", "weekend/approve"), body, user));
    }
}
