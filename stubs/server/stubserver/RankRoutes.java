package stubserver;

/** Rankings of users. */
class RankRoutes {
    static void register(StubServer server) {
    }
}
