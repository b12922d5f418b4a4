package stubserver;

/** Avatars: types and labels, lists, search, details, comments, zams, collects, publishing. */
class AvatarRoutes {
    static void register(StubServer server) {
        server.route("getUserCollectAvatarList", new Content(server.store, 1, "avatars", "aid", "avatarId")::collected);
        server.route("getAvatarListByCreatorId", new Content(server.store, 1, "avatars", "aid", "avatarId")::byCreator);
        server.route("addAvatarCollect", new Content(server.store, 1, "avatars", "aid", "avatarId")::collect);
        server.route("addAvatarZam", new Content(server.store, 1, "avatars", "aid", "avatarId")::zam);
        server.route("addAvatarComment", new Content(server.store, 1, "avatars", "aid", "avatarId")::addComment);
    }
}
