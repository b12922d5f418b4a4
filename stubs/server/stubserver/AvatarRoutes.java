package stubserver;

/** Avatars: types and labels, lists, search, details, comments, zams, collects, publishing. */
class AvatarRoutes {
    static void register(StubServer server) {
    }
}
