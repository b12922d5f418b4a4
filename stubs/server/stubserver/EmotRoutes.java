package stubserver;

/** Emoticons: types, lists, search, details, comments, zams, collects, publishing. */
class EmotRoutes {
    static void register(StubServer server) {
        server.route("getUserCollectEmotList", new Content(server.store, 4, "emots", "eid", "emotId")::collected);
        server.route("getEmotListByCreatorId", new Content(server.store, 4, "emots", "eid", "emotId")::byCreator);
    }
}
