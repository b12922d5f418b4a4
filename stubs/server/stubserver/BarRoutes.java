package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The bar (forum): bars and their members, posts, comments with their replies, flowers and likes.
 *
 * Tables: "bars" {id, barName, iconUrl, uid (owner), descStr, qqGroup, createtime};
 * "barFollows" {userId, barId, createtime}; "posts" {id, barId, userId, title, content, isTop,
 * createtime}; "postZams" {userId, postId, createtime}; "postComments" {cId, postId, barId, cUid,
 * replyUserId, pId (0 for a comment on the post), content, atFlag, createtime};
 * "postCommentZams" {userId, cId, createtime}. A post's or comment's content is the JSON text of
 * the app's PostContent. Users and user follows are the account tables "users" and "follows".
 * Names, counts and the asking user's flags are added when a record is answered.
 */
class BarRoutes {
    /** postType of bar comments, after the five kinds of Content. */
    private static final int POST_TYPE = 6;
    /** A comment with at least this many likes is hot; a post's first page leads with them. */
    private static final int HOT_ZAMS = 3;
    private static final int HOT_MAX = 3;
    /** How many replies a comment carries in its preview. */
    private static final int CHILD_PREVIEW = 2;

    static void register(StubServer server) {
        Store store = server.store;

        server.route("searchBarList", form -> {
            String keyword = form.str("keyword").toLowerCase();
            List<JsonObject> bars = store.where("bars", b -> contains(b, "barName", keyword) || contains(b, "descStr", keyword));
            bars.sort(Comparator.comparingInt((JsonObject b) -> -members(store, Store.intOf(b, "id")).size())
                    .thenComparingInt(b -> Store.intOf(b, "id")));
            return Store.page(bars, form, b -> barView(store, b, form.userId()));
        });
        server.route("getUserFollowBarList", form -> {
            int userId = form.integer("userId");
            List<JsonObject> bars = store.where("bars", b -> Store.intOf(b, "uid") == userId
                    || following(store, userId, Store.intOf(b, "id")) != null);
            return Store.page(bars, form, b -> barView(store, b, userId));
        });
        server.route("getBarInfo", form -> barView(store, bar(store, form.integer("barId")), form.userId()));
        server.route("addBar", form -> {
            JsonObject user = AccountRoutes.user(store, form);
            String name = form.str("barName").trim();
            for (JsonObject other : store.table("bars")) {
                if (stem(Store.strOf(other, "barName")).equals(stem(name))) {
                    throw new StubServer.Fail("贴吧已存在");
                }
            }
            JsonObject bar = new JsonObject();
            bar.addProperty("barName", name);
            bar.addProperty("iconUrl", form.str("iconUrl"));
            bar.addProperty("uid", Store.intOf(user, "id"));
            bar.addProperty("descStr", form.has("descStr") ? form.opt("descStr") : "");
            bar.addProperty("qqGroup", form.has("qqGroup") ? form.opt("qqGroup") : "");
            bar.addProperty("createtime", Store.now());
            store.insert("bars", "id", bar);
            return barView(store, bar, Store.intOf(user, "id"));
        });
        server.route("updateBar", form -> {
            JsonObject bar = bar(store, form.integer("barId"));
            requireOwner(bar, form.integer("userId"));
            bar.addProperty("descStr", form.has("descStr") ? form.opt("descStr") : "");
            bar.addProperty("qqGroup", form.has("qqGroup") ? form.opt("qqGroup") : "");
            if (form.has("iconUrl")) {
                bar.addProperty("iconUrl", form.str("iconUrl"));
            }
            return barView(store, bar, form.integer("userId"));
        });
        server.route("addBarFollow", form -> {
            int barId = Store.intOf(bar(store, form.integer("barId")), "id");
            return store.toggle("barFollows", "userId", form.integer("userId"), "barId", barId) ? "关注成功" : "已取消关注";
        });
        server.route("getBarUserList", form -> {
            List<JsonObject> members = members(store, Store.intOf(bar(store, form.integer("barId")), "id"));
            return Store.page(members, form, m -> userView(store, Store.intOf(m, "userId"), form.userId()));
        });

        server.route("getBarPostList", form -> {
            int barId = Store.intOf(bar(store, form.integer("barId")), "id");
            List<JsonObject> posts = store.where("posts", p -> Store.intOf(p, "barId") == barId);
            // Pinned posts first, then the newest.
            posts.sort(Comparator.comparing((JsonObject p) -> !isTop(p))
                    .thenComparing(Comparator.comparingLong((JsonObject p) -> Long.parseLong(Store.strOf(p, "createtime"))).reversed())
                    .thenComparing(Comparator.comparingInt((JsonObject p) -> Store.intOf(p, "id")).reversed()));
            return Store.page(posts, form, p -> postView(store, p, form.userId()));
        });
        server.route("addPost", form -> {
            int userId = Store.intOf(AccountRoutes.user(store, form), "id");
            int barId = Store.intOf(bar(store, form.integer("barId")), "id");
            JsonObject post = new JsonObject();
            post.addProperty("barId", barId);
            post.addProperty("userId", userId);
            post.addProperty("title", form.str("title"));
            post.addProperty("content", form.str("content"));
            post.addProperty("isTop", false);
            post.addProperty("createtime", Store.now());
            store.insert("posts", "id", post);
            // Posting in a bar joins it.
            if (following(store, userId, barId) == null) {
                store.link("barFollows", "userId", userId, "barId", barId);
            }
            return postView(store, post, userId);
        });
        server.route("getPostDetail", form -> postView(store, post(store, form.integer("postId")), form.userId()));
        server.route("addPostZam", form -> {
            int userId = form.integer("userId");
            int postId = Store.intOf(post(store, form.integer("postId")), "id");
            // A post gets one flower from each user; sending it again changes nothing.
            if (store.where("postZams", z -> Store.intOf(z, "userId") == userId && Store.intOf(z, "postId") == postId).isEmpty()) {
                store.link("postZams", "userId", userId, "postId", postId);
            }
            return "送花成功";
        });
        server.route("setPostTop", form -> {
            JsonObject post = post(store, form.integer("postId"));
            requireOwner(bar(store, Store.intOf(post, "barId")), form.integer("userId"));
            post.addProperty("isTop", form.integer("isTop") == 1);
            return form.integer("isTop") == 1 ? "置顶成功" : "已取消置顶";
        });
        server.route("deletePost", form -> {
            JsonObject post = post(store, form.integer("postId"));
            requireOwner(bar(store, Store.intOf(post, "barId")), form.integer("userId"));
            int postId = Store.intOf(post, "id");
            store.table("posts").remove(post);
            store.table("postZams").removeIf(z -> Store.intOf(z, "postId") == postId);
            List<JsonObject> comments = comments(store, postId);
            for (JsonObject comment : comments) {
                store.table("postCommentZams").removeIf(z -> Store.intOf(z, "cId") == Store.intOf(comment, "cId"));
            }
            store.table("postComments").removeAll(comments);
            return "删除成功";
        });

        server.route("getPostCommentList", form -> {
            int postId = Store.intOf(post(store, form.integer("postId")), "id");
            int userId = form.userId();
            List<JsonObject> topLevel = oldestFirst(store.where("postComments",
                    c -> Store.intOf(c, "postId") == postId && Store.intOf(c, "pId") == 0));
            JsonObject result = new JsonObject();
            result.add("postComment", Store.page(topLevel, form, c -> commentView(store, c, userId, true)).get("result"));
            JsonArray hot = new JsonArray();
            if (!form.has("page") || form.integer("page") == 1) {
                List<JsonObject> hottest = new ArrayList<>();
                for (JsonObject comment : topLevel) {
                    if (commentZams(store, Store.intOf(comment, "cId")).size() >= HOT_ZAMS) {
                        hottest.add(comment);
                    }
                }
                hottest.sort(Comparator.comparingInt((JsonObject c) -> -commentZams(store, Store.intOf(c, "cId")).size()));
                for (JsonObject comment : hottest.subList(0, Math.min(HOT_MAX, hottest.size()))) {
                    hot.add(commentView(store, comment, userId, true));
                }
            }
            result.add("hotComment", hot);
            return result;
        });
        server.route("getPostChildCommentList", form -> {
            int cId = Store.intOf(comment(store, form.integer("cId")), "cId");
            return Store.page(replies(store, cId), form, c -> commentView(store, c, form.userId(), false));
        });
        server.route("addPostComment", form -> {
            int userId = Store.intOf(AccountRoutes.user(store, form), "id");
            JsonObject post = post(store, form.integer("postId"));
            int parentId = 0;
            if (form.has("parentId")) {
                JsonObject parent = comment(store, form.integer("parentId"));
                if (Store.intOf(parent, "postId") != Store.intOf(post, "id")) {
                    throw new StubServer.Fail("评论不存在");
                }
                parentId = Store.intOf(parent, "cId");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("postId", Store.intOf(post, "id"));
            comment.addProperty("barId", Store.intOf(post, "barId"));
            comment.addProperty("cUid", userId);
            comment.addProperty("replyUserId", form.has("replyUserId") ? form.integer("replyUserId") : Store.intOf(post, "userId"));
            comment.addProperty("pId", parentId);
            comment.addProperty("content", form.str("content"));
            comment.addProperty("atFlag", form.has("atFlag") ? form.integer("atFlag") : -1);
            comment.addProperty("createtime", Store.now());
            store.insert("postComments", "cId", comment);
            return commentView(store, comment, userId, parentId == 0);
        });
        server.route("addPostCommentZam", form -> {
            int cId = Store.intOf(comment(store, form.integer("cId")), "cId");
            return store.toggle("postCommentZams", "userId", form.integer("userId"), "cId", cId) ? "赞成功" : "已取消赞";
        });

        server.route("searchUserFollow", form -> {
            int userId = form.integer("userId");
            String keyword = form.str("keyword").toLowerCase();
            JsonArray result = new JsonArray();
            for (JsonObject follow : store.where("follows", f -> Store.intOf(f, "userId") == userId)) {
                JsonObject user = store.find("users", "id", Store.intOf(follow, "followUserId"));
                if (user != null && contains(user, "nickname", keyword)) {
                    result.add(userView(store, Store.intOf(user, "id"), userId));
                }
            }
            return result;
        });
    }

    private static boolean contains(JsonObject row, String field, String keyword) {
        String value = Store.strOf(row, field);
        return value != null && value.toLowerCase().contains(keyword);
    }

    /** A bar name without the "吧" the app adds when showing it. */
    private static String stem(String name) {
        return name != null && name.endsWith("吧") ? name.substring(0, name.length() - 1) : name;
    }

    private static boolean isTop(JsonObject post) {
        return post.has("isTop") && !post.get("isTop").isJsonNull() && post.get("isTop").getAsBoolean();
    }

    private static JsonObject bar(Store store, int barId) {
        return store.require("bars", "id", barId, "贴吧不存在");
    }

    private static JsonObject post(Store store, int postId) {
        return store.require("posts", "id", postId, "帖子不存在");
    }

    private static JsonObject comment(Store store, int cId) {
        return store.require("postComments", "cId", cId, "评论不存在");
    }

    private static void requireOwner(JsonObject bar, int userId) {
        if (Store.intOf(bar, "uid") != userId) {
            throw new StubServer.Fail("只有吧主可以这样做");
        }
    }

    private static JsonObject following(Store store, int userId, int barId) {
        for (JsonObject follow : store.table("barFollows")) {
            if (Store.intOf(follow, "userId") == userId && Store.intOf(follow, "barId") == barId) {
                return follow;
            }
        }
        return null;
    }

    /** A bar's members: who follows it, in the order they joined. */
    private static List<JsonObject> members(Store store, int barId) {
        return store.where("barFollows", f -> Store.intOf(f, "barId") == barId);
    }

    private static List<JsonObject> comments(Store store, int postId) {
        return store.where("postComments", c -> Store.intOf(c, "postId") == postId);
    }

    private static List<JsonObject> replies(Store store, int cId) {
        return oldestFirst(store.where("postComments", c -> Store.intOf(c, "pId") == cId));
    }

    private static List<JsonObject> commentZams(Store store, int cId) {
        return store.where("postCommentZams", z -> Store.intOf(z, "cId") == cId);
    }

    private static List<JsonObject> oldestFirst(List<JsonObject> comments) {
        comments.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(Store.strOf(c, "createtime")))
                .thenComparingInt(c -> Store.intOf(c, "cId")));
        return comments;
    }

    /** The bar as the app's BarInfo, for the asking user (0 for a guest). */
    private static JsonObject barView(Store store, JsonObject bar, int userId) {
        JsonObject view = bar.deepCopy();
        int barId = Store.intOf(bar, "id");
        JsonObject owner = store.find("users", "id", Store.intOf(bar, "uid"));
        if (owner != null) {
            view.addProperty("nickname", Store.strOf(owner, "nickname"));
            view.addProperty("headUrl", Store.strOf(owner, "headUrl"));
        }
        view.addProperty("memberNum", members(store, barId).size());
        view.addProperty("isFollow", following(store, userId, barId) == null ? 0 : 1);
        return view;
    }

    /** A user as the app's UserFollow; isFollow tells whether the asking user follows them. */
    static JsonObject userView(Store store, int uid, int userId) {
        JsonObject user = store.find("users", "id", uid);
        JsonObject view = new JsonObject();
        view.addProperty("uid", uid);
        if (user != null) {
            view.addProperty("nickname", Store.strOf(user, "nickname"));
            view.addProperty("headUrl", Store.strOf(user, "headUrl"));
            view.add("memberScore", user.get("memberScore"));
        }
        view.addProperty("isFollow", AccountRoutes.followsUser(store, userId, uid) ? 1 : 0);
        return view;
    }

    /** The post as the app's PostInfo, for the asking user. */
    private static JsonObject postView(Store store, JsonObject post, int userId) {
        JsonObject view = post.deepCopy();
        int postId = Store.intOf(post, "id");
        int authorId = Store.intOf(post, "userId");
        JsonObject author = store.find("users", "id", authorId);
        if (author != null) {
            view.addProperty("nickname", Store.strOf(author, "nickname"));
            view.addProperty("headUrl", Store.strOf(author, "headUrl"));
            view.add("totalScore", author.get("memberScore"));
        }
        JsonObject bar = store.find("bars", "id", Store.intOf(post, "barId"));
        if (bar != null) {
            view.addProperty("barName", Store.strOf(bar, "barName"));
        }
        view.addProperty("isTop", isTop(post));
        List<JsonObject> comments = comments(store, postId);
        // PostCommentNum counts the comments on the post itself; isHotCommentNum every comment,
        // replies included.
        view.addProperty("PostCommentNum", comments.stream().filter(c -> Store.intOf(c, "pId") == 0).count());
        view.addProperty("isHotCommentNum", comments.size());
        String updated = Store.strOf(post, "createtime");
        for (JsonObject comment : comments) {
            if (Long.parseLong(Store.strOf(comment, "createtime")) > Long.parseLong(updated)) {
                updated = Store.strOf(comment, "createtime");
            }
        }
        view.addProperty("updatetime", updated);
        List<JsonObject> zams = store.where("postZams", z -> Store.intOf(z, "postId") == postId);
        view.addProperty("zamNum", zams.size());
        view.addProperty("isZam", zams.stream().anyMatch(z -> Store.intOf(z, "userId") == userId) ? 1 : 0);
        view.addProperty("isFollow", AccountRoutes.followsUser(store, userId, authorId) ? 1 : 0);
        return view;
    }

    /**
     * The comment as the app's CommentInfo, for the asking user; with its reply count and, when
     * withPreview, its first replies.
     */
    private static JsonObject commentView(Store store, JsonObject comment, int userId, boolean withPreview) {
        JsonObject view = comment.deepCopy();
        int cId = Store.intOf(comment, "cId");
        view.addProperty("postType", POST_TYPE);
        JsonObject author = store.find("users", "id", Store.intOf(comment, "cUid"));
        if (author != null) {
            view.addProperty("cNickname", Store.strOf(author, "nickname"));
            view.addProperty("cHeadUrl", Store.strOf(author, "headUrl"));
            view.add("totalScore", author.get("memberScore"));
        }
        if (Store.intOf(comment, "pId") > 0) {
            JsonObject parent = store.find("postComments", "cId", Store.intOf(comment, "pId"));
            JsonObject replied = store.find("users", "id", Store.intOf(comment, "replyUserId"));
            view.addProperty("pUid", Store.intOf(comment, "replyUserId"));
            view.addProperty("pNickname", replied == null ? null : Store.strOf(replied, "nickname"));
            view.addProperty("pContent", parent == null ? null : Store.strOf(parent, "content"));
        }
        List<JsonObject> replies = replies(store, cId);
        view.addProperty("childNum", replies.size());
        if (withPreview) {
            JsonArray childList = new JsonArray();
            for (JsonObject reply : replies.subList(0, Math.min(CHILD_PREVIEW, replies.size()))) {
                childList.add(commentView(store, reply, userId, false));
            }
            view.add("childList", childList);
        }
        List<JsonObject> zams = commentZams(store, cId);
        view.addProperty("zamNum", zams.size());
        view.addProperty("isZam", zams.stream().anyMatch(z -> Store.intOf(z, "userId") == userId) ? 1 : 0);
        return view;
    }
}
