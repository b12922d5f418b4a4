package stubserver;

/** The home tab: banners, active users and recommended avatars. */
class IndexRoutes {
    static void register(StubServer server) {
    }
}
