package stubserver;

/** The personal area and people: user info edits, score, feed, collections, releases, follows, messages, zams received. */
class UserRoutes {
    static void register(StubServer server) {
    }
}
