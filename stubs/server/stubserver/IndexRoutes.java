package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab: banners, active users and recommended avatars.
 *
 * Banners are the records of the seed's "banners" table {imageUrl, jumpType, param1}. Active users
 * are the users with works, the one whose latest work is newest first. Recommendations are the
 * images of the avatars ("avatars" {aid, uid, avatarUrls (comma-separated), createtime}), newest
 * avatar first, one AvatarRecommendInfo {avatarUrl} per image; the request's type (the asking
 * user's sex: 1 or 2, 0 for anyone) keeps the avatars whose creator is of that sex.
 */
class IndexRoutes {
    private static final int ACTIVE_MAX = 10;

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getIndex", form -> {
            JsonObject index = new JsonObject();
            JsonArray banners = new JsonArray();
            store.table("banners").forEach(b -> banners.add(b.deepCopy()));
            index.add("bannerInfoList", banners);
            index.add("activeUserList", activeUsers(store));
            index.add("avatarRecomList", Store.page(recommendations(store, form), form).get("result"));
            return index;
        });
        server.route("getRecommendList", form -> Store.page(recommendations(store, form), form));
    }

    private static List<JsonObject> recommendations(Store store, Form form) {
        int type = form.has("type") ? form.integer("type") : 0;
        List<JsonObject> images = new ArrayList<>();
        for (JsonObject avatar : Content.newestFirst(store.table("avatars"))) {
            JsonObject creator = store.find("users", "id", Store.intOf(avatar, "uid"));
            String urls = Store.strOf(avatar, "avatarUrls");
            if (urls == null || (type != 0 && (creator == null || Store.intOf(creator, "sex") != type))) {
                continue;
            }
            for (String url : urls.split(",")) {
                JsonObject image = new JsonObject();
                image.addProperty("avatarUrl", url);
                images.add(image);
            }
        }
        return images;
    }

    private static JsonArray activeUsers(Store store) {
        Map<Integer, Long> latest = new HashMap<>();
        // The creator (uid) of a work of any kind counts as active.
        for (Content kind : Content.kinds(store)) {
            for (JsonObject work : store.table(kind.table)) {
                String time = Store.strOf(work, "createtime");
                latest.merge(Store.intOf(work, "uid"), time == null ? 0L : Long.parseLong(time), Math::max);
            }
        }
        List<JsonObject> users = store.where("users", u -> latest.containsKey(Store.intOf(u, "id")));
        users.sort(Comparator.comparingLong((JsonObject u) -> latest.get(Store.intOf(u, "id"))).reversed());
        JsonArray active = new JsonArray();
        for (JsonObject user : users.subList(0, Math.min(ACTIVE_MAX, users.size()))) {
            active.add(RankRoutes.activeUser(user));
        }
        return active;
    }
}
