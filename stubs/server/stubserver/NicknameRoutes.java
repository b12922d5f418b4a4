package stubserver;

/** Nicknames: types, lists, search, details, comments, zams, collects, publishing. */
class NicknameRoutes {
    static void register(StubServer server) {
    }
}
