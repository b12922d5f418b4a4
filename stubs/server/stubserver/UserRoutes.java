/*
 * Registers handlers on the given server that read and change JSON rows held in its shared Store,
 * each handler taking the request form and returning a result that is then paged or turned into
 * text. The user-info handlers edit the asking user's row in place, refusing a blank nickname or
 * an album of more than four comma-separated URLs. The feed gathers works by followed users from
 * the first four content kinds, renames their fields through post() and sorts them newest first.
 * Messages are worked out again on each call from the comments through messages(), and a message
 * counts as read once a seenMessages row for that user and comment exists. updateMsgState adds
 * such a row for each unread message, which is what lowers getUnReadMsgCount and moves those
 * messages behind the unread ones in getUserComment.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The personal area and people: user info edits, score, feed, collections, releases, follows, messages, zams received.
 *
 * Tables: "users" and "follows" {userId, followUserId, createtime} of the accounts; the content
 * kinds' tables with "comments" and "zams"; "seenMessages" {userId, cId}: the comments a user has
 * seen in their messages.
 */
class UserRoutes {
    /** The most images a user's album holds. */
    private static final int ALBUM_MAX = 4;

    static void register(StubServer server) {
        Store store = server.store;
        List<Content> kinds = Content.kinds(store);

        server.route("updateUserInfo", form -> {
            JsonObject user = AccountRoutes.user(store, form);
            if (form.has("nickname")) {
                String nickname = form.str("nickname").trim();
                if (nickname.isEmpty()) {
                    throw new StubServer.Fail("昵称不能为空");
                }
                user.addProperty("nickname", nickname);
            }
            if (form.has("sex")) {
                user.addProperty("sex", form.integer("sex"));
            }
            for (String field : new String[]{"birthday", "descStr", "headUrl"}) {
                if (form.has(field)) {
                    user.addProperty(field, form.str(field));
                }
            }
            if (form.has("albumUrls")) {
                if (form.str("albumUrls").split(",").length > ALBUM_MAX) {
                    throw new StubServer.Fail("相册最多" + ALBUM_MAX + "张图片");
                }
                user.addProperty("albumUrl", form.str("albumUrls"));
            }
            return AccountRoutes.userView(store, user, 0);
        });
        server.route("deleteAlbumImage", form -> {
            JsonObject user = AccountRoutes.user(store, form);
            String album = Store.strOf(user, "albumUrl");
            List<String> urls = new ArrayList<>(Arrays.asList(album == null ? new String[0] : album.split(",")));
            if (!urls.remove(form.str("albumUrl"))) {
                throw new StubServer.Fail("图片不存在");
            }
            user.addProperty("albumUrl", String.join(",", urls));
            return AccountRoutes.userView(store, user, 0);
        });
        server.route("getMemberScore", form -> String.valueOf(RankRoutes.score(AccountRoutes.user(store, form))));

        server.route("getDynamicList", form -> {
            int userId = form.userId();
            List<JsonObject> feed = new ArrayList<>();
            for (Content kind : kinds.subList(0, 4)) {
                for (JsonObject item : store.where(kind.table, i -> AccountRoutes.followsUser(store, userId, Store.intOf(i, "uid")))) {
                    JsonObject dynamic = post(kind.view(item, userId));
                    dynamic.add("id", item.get(kind.idField));
                    dynamic.addProperty("itemType", kind.postType);
                    feed.add(dynamic);
                }
            }
            return Store.page(Content.newestFirst(feed), form);
        });

        server.route("addFollow", form -> {
            int userId = AccountRoutes.user(store, form).get("id").getAsInt();
            int followUserId = store.require("users", "id", form.integer("followUserId"), "用户不存在").get("id").getAsInt();
            if (userId == followUserId) {
                throw new StubServer.Fail("不能关注自己");
            }
            return store.toggle("follows", "userId", userId, "followUserId", followUserId) ? "关注成功" : "取消关注";
        });
        server.route("queryUserFans", form -> people(store, form, "followUserId", "userId"));
        server.route("queryUserFollow", form -> people(store, form, "userId", "followUserId"));

        server.route("getUserComment", form -> {
            int userId = form.integer("userId");
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject comment : messages(store, kinds, userId)) {
                Content kind = kinds.get(Store.intOf(comment, "postType") - 1);
                JsonObject item = store.find(kind.table, kind.idField, Store.intOf(comment, "postId"));
                JsonObject post = post(kind.view(item, userId));
                JsonObject view = kind.commentView(comment);
                JsonObject message = new JsonObject();
                for (String field : new String[]{"postId", "postType", "cUid", "cHeadUrl", "cNickname", "content", "createtime"}) {
                    message.add(field, view.get(field));
                }
                message.add("id", comment.get("cId"));
                message.add("pUid", item.get("uid"));
                message.add("pHeadUrl", post.get("headUrl"));
                message.add("pNickname", post.get("nickname"));
                message.add("pCreatetime", item.get("createtime"));
                message.add("postContent", post.get("content"));
                message.add("pcontent1", post.get("content1"));
                message.add("funnyType", item.get("typeId"));
                for (String field : new String[]{"imgUrls", "videoUrl", "isLovers", "labelNames", "width", "height",
                        "isZam", "isCollect", "isFollow", "zamNum", "collectNum", "commentNum"}) {
                    message.add(field, post.get(field));
                }
                // Only a reply to the user's own comment quotes it.
                if (view.has("pUid") && Store.intOf(view, "pUid") == userId) {
                    message.add("parentContent", view.get("pContent"));
                }
                message.addProperty("isSee", seen(store, userId, comment) ? 1 : 0);
                messages.add(message);
            }
            // The unseen first, each part newest first.
            messages.sort(Comparator.comparingInt((JsonObject m) -> Store.intOf(m, "isSee"))
                    .thenComparing(Comparator.comparingInt((JsonObject m) -> Store.intOf(m, "id")).reversed()));
            return Store.page(messages, form);
        });
        server.route("updateMsgState", form -> {
            int userId = form.integer("userId");
            for (JsonObject comment : messages(store, kinds, userId)) {
                if (!seen(store, userId, comment)) {
                    JsonObject seen = new JsonObject();
                    seen.addProperty("userId", userId);
                    seen.add("cId", comment.get("cId"));
                    store.table("seenMessages").add(seen);
                }
            }
            return "ok";
        });
        server.route("getUnReadMsgCount", form -> {
            int userId = form.integer("userId");
            return String.valueOf(messages(store, kinds, userId).stream().filter(c -> !seen(store, userId, c)).count());
        });

        server.route("getUserZam", form -> {
            int userId = form.integer("userId");
            List<JsonObject> zams = new ArrayList<>();
            for (JsonObject zam : Content.newestFirst(store.where("zams", z -> Store.intOf(z, "creatorId") == userId))) {
                JsonObject sender = store.find("users", "id", Store.intOf(zam, "userId"));
                JsonObject view = new JsonObject();
                view.add("id", zam.get("userId"));
                view.addProperty("nickname", sender == null ? null : Store.strOf(sender, "nickname"));
                view.addProperty("headUrl", sender == null ? null : Store.strOf(sender, "headUrl"));
                view.add("createtime", zam.get("createtime"));
                zams.add(view);
            }
            return Store.page(zams, form);
        });
    }

    /**
     * A work's view with its kind's own fields under the names the feed and the messages use:
     * content (an avatar's or emoticon's title), imgUrls (an avatar's avatarUrls, an emoticon's
     * emotUrls, a funny post's imgUrl) and isLovers as a number.
     */
    private static JsonObject post(JsonObject view) {
        for (String[] names : new String[][]{{"title", "content"}, {"avatarUrls", "imgUrls"}, {"emotUrls", "imgUrls"}, {"imgUrl", "imgUrls"}}) {
            if (view.has(names[0])) {
                view.add(names[1], view.remove(names[0]));
            }
        }
        if (view.has("lovers")) {
            view.addProperty("isLovers", view.remove("lovers").getAsBoolean() ? 1 : 0);
        }
        return view;
    }

    /**
     * The fans (by "followUserId") or the followed users (by "userId") of creatorId, newest first,
     * as the app's UserFollow for the asking user.
     */
    private static JsonObject people(Store store, Form form, String whose, String other) {
        int creatorId = form.integer("creatorId");
        List<JsonObject> follows = store.where("follows", f -> Store.intOf(f, whose) == creatorId);
        Collections.reverse(follows);
        return Store.page(follows, form, f -> BarRoutes.userView(store, Store.intOf(f, other), form.userId()));
    }

    /**
     * The user's messages: others' comments on the user's works, and others' replies to the
     * user or to the user's comments.
     */
    private static List<JsonObject> messages(Store store, List<Content> kinds, int userId) {
        return store.where("comments", c -> {
            int postType = Store.intOf(c, "postType");
            if (Store.intOf(c, "cUid") == userId || postType < 1 || postType > kinds.size()) {
                return false;
            }
            Content kind = kinds.get(postType - 1);
            JsonObject item = store.find(kind.table, kind.idField, Store.intOf(c, "postId"));
            JsonObject parent = store.find("comments", "cId", Store.intOf(c, "pId"));
            return item != null && (Store.intOf(item, "uid") == userId || Store.intOf(c, "replyUserId") == userId
                    || parent != null && Store.intOf(parent, "cUid") == userId);
        });
    }

    private static boolean seen(Store store, int userId, JsonObject comment) {
        return !store.where("seenMessages", s -> Store.intOf(s, "userId") == userId
                && Store.intOf(s, "cId") == Store.intOf(comment, "cId")).isEmpty();
    }
}
