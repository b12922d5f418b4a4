package stubserver;

/** Funny posts (video, image, text): lists, comments, zams. */
class FunnyRoutes {
    static void register(StubServer server) {
    }
}
