package stubserver;

/** Signatures (autographs): types, lists, search, details, comments, zams, collects, publishing. */
class AutographRoutes {
    static void register(StubServer server) {
        server.route("getUserCollectAutographList", new Content(server.store, 2, "autographs", "aid", "autographId")::collected);
        server.route("getAutographListByCreatorId", new Content(server.store, 2, "autographs", "aid", "autographId")::byCreator);
    }
}
