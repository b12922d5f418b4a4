package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** The personal area and people: user info edits, score, feed, collections, releases, follows, messages, zams received. */
class UserRoutes {
    static void register(StubServer server) {
        Store store = server.store;
        // Table "follows" {userId, followUserId, createtime}: userId follows followUserId.
        server.route("addFollow", form -> {
            int userId = Store.intOf(store.require("users", "id", form.integer("userId"), "用户不存在"), "id");
            int followUserId = Store.intOf(store.require("users", "id", form.integer("followUserId"), "用户不存在"), "id");
            return BarRoutes.toggle(store, "follows", "userId", userId, "followUserId", followUserId) ? "关注成功" : "已取消关注";
        });
        // Whom creatorId follows, each as the app's UserFollow for the asking user (userId).
        server.route("queryUserFollow", form -> {
            int creatorId = form.integer("creatorId");
            List<JsonObject> follows = store.where("follows", f -> Store.intOf(f, "userId") == creatorId);
            return BarRoutes.page(store, follows, form, f -> BarRoutes.userView(store, Store.intOf(f, "followUserId"), form.userId()));
        });
    }
}
