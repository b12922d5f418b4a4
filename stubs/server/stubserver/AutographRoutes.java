package stubserver;

/** Signatures (autographs): types, lists, search, details, comments, zams, collects, publishing. */
class AutographRoutes {
    static void register(StubServer server) {
    }
}
