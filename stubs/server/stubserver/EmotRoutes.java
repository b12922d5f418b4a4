package stubserver;

/** Emoticons: types, lists, search, details, comments, zams, collects, publishing. */
class EmotRoutes {
    static void register(StubServer server) {
    }
}
