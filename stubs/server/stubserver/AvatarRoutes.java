package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

/**
 * Avatars: types and labels, lists, search, details, comments, zams, collects, publishing.
 *
 * Tables: "avatarTypes" {id, typeName}; "avatarLabels" {id, labelName}; "avatars" {aid, uid,
 * typeId, title, labelNames ("a,b", up to three), avatarUrls ("u1,u2,..."), createtime}.
 */
class AvatarRoutes {
    static void register(StubServer server) {
        Store store = server.store;
        Content avatars = Content.kind(store, 1);

        // One path for two calls: with action=all the types and the labels, otherwise the types.
        server.route("getAvatarTypeOrLabel", form -> {
            if (!"all".equals(form.opt("action"))) {
                return store.table("avatarTypes");
            }
            return Map.of("avatarTypeList", store.table("avatarTypes"), "avatarLabelList", store.table("avatarLabels"));
        });
        server.route("getAvatarList", avatars::byType);
        server.route("searchAvatarList", form -> avatars.search(form, "title", "labelNames"));
        server.route("getAvatarListByLabel", form -> {
            String label = form.str("label");
            return avatars.page(store.where("avatars", a -> Store.strOf(a, "labelNames") != null
                    && Arrays.asList(Store.strOf(a, "labelNames").split(",")).contains(label)), form);
        });
        server.route("getAvatarListByCreatorId", avatars::byCreator);
        server.route("getUserCollectAvatarList", avatars::collected);
        server.route("getAvatarCommentList", avatars::commentPage);
        server.route("addAvatarComment", avatars::addComment);
        server.route("addAvatarZam", avatars::zam);
        server.route("addAvatarCollect", avatars::collect);
        server.route("addAvatar", form -> {
            JsonObject avatar = new JsonObject();
            avatar.addProperty("typeId", Store.intOf(store.require("avatarTypes", "id", form.integer("typeId"), "分类不存在"), "id"));
            avatar.addProperty("title", form.str("title"));
            avatar.addProperty("labelNames", form.has("labelNames") ? form.opt("labelNames") : "");
            avatar.addProperty("avatarUrls", form.str("avatarUrls"));
            avatars.publish(form, avatar);
            return "发布成功";
        });
    }
}
