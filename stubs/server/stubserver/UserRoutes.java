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
            List<JsonObject> mine = store.where("follows", f -> Store.intOf(f, "userId") == userId
                    && Store.intOf(f, "followUserId") == followUserId);
            if (!mine.isEmpty()) {
                store.table("follows").removeAll(mine);
                return "已取消关注";
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", userId);
            follow.addProperty("followUserId", followUserId);
            follow.addProperty("createtime", Store.now());
            store.table("follows").add(follow);
            return "关注成功";
        });
        // Whom creatorId follows, each as the app's UserFollow for the asking user (userId).
        server.route("queryUserFollow", form -> {
            int creatorId = form.integer("creatorId");
            List<JsonObject> follows = store.where("follows", f -> Store.intOf(f, "userId") == creatorId);
            return BarRoutes.page(store, follows, form, f -> BarRoutes.userView(store, Store.intOf(f, "followUserId"), form.userId()));
        });
    }
}
