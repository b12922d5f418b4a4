package stubserver;

import com.google.gson.JsonObject;

/** Emoticons: types, lists, search, details, comments, zams, collects, publishing. */
class EmotRoutes {
    static void register(StubServer server) {
        Store store = server.store;
        Content emots = Content.kind(store, 4);
        server.route("getEmotType", form -> store.table("emotTypes"));
        server.route("getEmotList", emots::byType);
        server.route("searchEmotList", form -> emots.search(form, "title"));
        server.route("getEmotCommentList", emots::commentPage);
        server.route("addEmotComment", emots::addComment);
        server.route("addEmotZam", emots::zam);
        server.route("addEmotCollect", emots::collect);
        server.route("getEmotListByCreatorId", emots::byCreator);
        server.route("getUserCollectEmotList", emots::collected);
        server.route("addEmot", form -> {
            store.require("emotTypes", "id", form.integer("typeId"), "分类不存在");
            JsonObject emot = new JsonObject();
            emot.addProperty("typeId", form.integer("typeId"));
            emot.addProperty("title", form.str("title"));
            // The images' addresses, comma-separated; a single image comes with its size.
            emot.addProperty("emotUrls", form.str("imgUrls"));
            emot.addProperty("width", form.has("width") ? form.integer("width") : 0);
            emot.addProperty("height", form.has("height") ? form.integer("height") : 0);
            emots.publish(form, emot);
            return "发布成功";
        });
    }
}
