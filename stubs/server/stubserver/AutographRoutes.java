package stubserver;

import com.google.gson.JsonObject;

/**
 * Signatures (autographs): types, lists, search, details, comments, zams, collects, publishing.
 *
 * Tables: "autographTypes" {id, typeName}; "autographs" {aid, uid, typeId, content, content1 (the
 * second line of a lovers pair), lovers, imgUrls (comma-separated), width, height (of a single
 * image), createtime}.
 */
class AutographRoutes {
    static void register(StubServer server) {
        Store store = server.store;
        Content autographs = Content.kind(store, 2);

        server.route("getAutographType", form -> store.table("autographTypes"));
        server.route("getAutographList", autographs::byType);
        server.route("searchAutographList", form -> autographs.search(form, "content", "content1"));
        server.route("getAutographListByCreatorId", autographs::byCreator);
        server.route("getUserCollectAutographList", autographs::collected);
        server.route("getAutographCommentList", autographs::commentPage);
        server.route("addAutographComment", autographs::addComment);
        server.route("addAutographZam", autographs::zam);
        server.route("addAutographCollect", autographs::collect);
        server.route("addAutograph", form -> {
            int typeId = Store.intOf(store.require("autographTypes", "id", form.integer("typeId"), "分类不存在"), "id");
            if (form.str("content").trim().isEmpty()) {
                throw new StubServer.Fail("签名内容不能为空");
            }
            JsonObject autograph = new JsonObject();
            autograph.addProperty("typeId", typeId);
            autograph.addProperty("content", form.str("content"));
            // A second line makes a lovers pair.
            autograph.addProperty("content1", form.opt("content1"));
            autograph.addProperty("lovers", form.has("content1"));
            autograph.addProperty("imgUrls", form.has("imgUrls") ? form.opt("imgUrls") : "");
            if (form.has("width")) {
                autograph.addProperty("width", form.integer("width"));
                autograph.addProperty("height", form.integer("height"));
            }
            autographs.publish(form, autograph);
            return "发布成功";
        });
    }
}
