package stubserver;

/**
 * Funny posts (video 41, image 10, text 29): lists by type, comments, zams. Posts come from the
 * seed only: "funnies" {fid, typeId, content, imgUrl, videoUrl, width, height, createtime}.
 */
class FunnyRoutes {
    static void register(StubServer server) {
        Content funnies = Content.kind(server.store, 5);
        server.route("getFunnyList", funnies::byType);
        server.route("getFunnyCommentList", funnies::commentPage);
        server.route("addFunnyComment", funnies::addComment);
        server.route("addFunnyZam", funnies::zam);
    }
}
