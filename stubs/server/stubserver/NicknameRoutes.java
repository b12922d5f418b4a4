package stubserver;

import com.google.gson.JsonObject;

/**
 * Nicknames: types, lists, search, details, comments, zams, collects, publishing.
 *
 * Tables: "nicknameTypes" {id, typeName}; "nicknames" {nid, uid, typeId, content, content1
 * (the second half of a lovers pair), lovers, createtime}.
 */
class NicknameRoutes {
    static void register(StubServer server) {
        Store store = server.store;
        Content nicknames = Content.kind(store, 3);
        server.route("getNicknameType", form -> store.table("nicknameTypes"));
        server.route("getNicknameList", nicknames::byType);
        server.route("searchNicknameList", form -> nicknames.search(form, "content", "content1"));
        server.route("getNicknameCommentList", nicknames::commentPage);
        server.route("addNicknameComment", nicknames::addComment);
        server.route("addNicknameZam", nicknames::zam);
        server.route("addNicknameCollect", nicknames::collect);
        server.route("getNicknameListByCreatorId", nicknames::byCreator);
        server.route("getUserCollectNicknameList", nicknames::collected);
        // A lovers pair is sent as nickname and nickname1.
        server.route("addNickname", form -> {
            store.require("nicknameTypes", "id", form.integer("typeId"), "分类不存在");
            JsonObject nickname = new JsonObject();
            nickname.addProperty("typeId", form.integer("typeId"));
            nickname.addProperty("content", form.str("nickname"));
            nickname.addProperty("content1", form.opt("nickname1"));
            nickname.addProperty("lovers", form.has("nickname1"));
            nicknames.publish(form, nickname);
            return "发布成功";
        });
    }
}
