package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rankings of users, as the app's ActiveUser {userId, nickname, headUrl, scoreNum (the member
 * score, which picks the badge)}. Type 1 (week) and 2 (month): the users whose works received
 * zams in the last 7 or 30 days, most zams first; type 3 (all time): every user by member score.
 */
class RankRoutes {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getRanking", form -> {
            int type = form.integer("type");
            if (type < 1 || type > 3) {
                throw new StubServer.Fail("没有这个排行榜");
            }
            Map<Integer, Integer> received = new HashMap<>();
            long since = System.currentTimeMillis() - (type == 1 ? 7 : 30) * DAY;
            for (JsonObject zam : store.table("zams")) {
                if (Long.parseLong(Store.strOf(zam, "createtime")) >= since) {
                    received.merge(Store.intOf(zam, "creatorId"), 1, Integer::sum);
                }
            }
            Comparator<JsonObject> byScore = Comparator.comparingDouble((JsonObject u) -> -score(u));
            List<JsonObject> users = new ArrayList<>(store.table("users"));
            if (type == 3) {
                users.sort(byScore.thenComparingInt(u -> Store.intOf(u, "id")));
            } else {
                users.removeIf(u -> !received.containsKey(Store.intOf(u, "id")));
                users.sort(Comparator.comparingInt((JsonObject u) -> -received.get(Store.intOf(u, "id")))
                        .thenComparing(byScore).thenComparingInt(u -> Store.intOf(u, "id")));
            }
            return Store.page(users, form, RankRoutes::activeUser);
        });
    }

    /** The user as the app's ActiveUser. */
    static JsonObject activeUser(JsonObject user) {
        JsonObject view = new JsonObject();
        view.addProperty("userId", Store.intOf(user, "id"));
        view.addProperty("nickname", Store.strOf(user, "nickname"));
        view.addProperty("headUrl", Store.strOf(user, "headUrl"));
        view.addProperty("scoreNum", score(user));
        return view;
    }

    /** The user's member score, 0 when there is none. */
    static double score(JsonObject user) {
        return user.has("memberScore") && !user.get("memberScore").isJsonNull() ? user.get("memberScore").getAsDouble() : 0;
    }
}
