package stubserver;

/**
 * Part of the stand-in server (stubs/server): a user's sample stock ("veldeTro" records, answered
 * by the generic store), its monthly allocations kept as "veldeTroAllocation" records and the
 * usage report rows kept as "veldeTroUsage" records.
 */
final class SampleStockRoute {

    private SampleStockRoute() {
    }

    static void install(StubServer server) {
        server.route("veldeTro/allocationList", (path, body, user) -> server.generic("veldeTroAllocation/list", body, user));
        server.route("veldeTro/allocation/approve", (path, body, user) -> server.generic("veldeTroAllocation/approve", body, user));
        server.route("veldeTro/usageReport", (path, body, user) -> server.generic("veldeTroUsage/list", body, user));
    }
}
