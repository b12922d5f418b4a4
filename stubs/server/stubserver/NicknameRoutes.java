package stubserver;

/** Nicknames: types, lists, search, details, comments, zams, collects, publishing. */
class NicknameRoutes {
    static void register(StubServer server) {
        server.route("getUserCollectNicknameList", new Content(server.store, 3, "nicknames", "nid", "nicknameId")::collected);
        server.route("getNicknameListByCreatorId", new Content(server.store, 3, "nicknames", "nid", "nicknameId")::byCreator);
    }
}
