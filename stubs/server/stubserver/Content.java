package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * One kind of user content (avatars, autographs, nicknames, emoticons, funny posts) and what
 * every kind offers: lists by type, search, a creator's works, a user's collection, comments,
 * zams and collects. Records keep their creator as uid; the creator's nickname and head image, the
 * counts and the asking user's flags are added when a record is answered.
 *
 * Comments, zams and collects of every kind share the tables "comments", "zams" and "collects",
 * told apart by postType: 1 avatar, 2 autograph, 3 nickname, 4 emoticon, 5 funny.
 */
class Content {
    /** typeId of the "hottest" list: all works, most zams first. */
    static final int HOTTEST = -1;
    /** typeId of the "newest" list: all works, newest first. */
    static final int NEWEST = -2;

    final Store store;
    final int postType;
    final String table;
    final String idField;
    final String param;

    Content(Store store, int postType, String table, String idField, String param) {
        this.store = store;
        this.postType = postType;
        this.table = table;
        this.idField = idField;
        this.param = param;
    }

    /** Every kind, in postType order. */
    static List<Content> kinds(Store store) {
        return Arrays.asList(
                new Content(store, 1, "avatars", "aid", "avatarId"),
                new Content(store, 2, "autographs", "aid", "autographId"),
                new Content(store, 3, "nicknames", "nid", "nicknameId"),
                new Content(store, 4, "emots", "eid", "emotId"),
                new Content(store, 5, "funnies", "fid", "funnyId"));
    }

    static Content kind(Store store, int postType) {
        return kinds(store).get(postType - 1);
    }

    JsonObject item(Form form) {
        return store.require(table, idField, form.integer(param), "内容不存在");
    }

    /** A work as the app's model sees it, for the asking user (0 for a guest). */
    JsonObject view(JsonObject item, int userId) {
        JsonObject view = item.deepCopy();
        int id = Store.intOf(item, idField);
        JsonObject creator = store.find("users", "id", Store.intOf(item, "uid"));
        if (creator != null) {
            view.addProperty("nickname", Store.strOf(creator, "nickname"));
            view.addProperty("headUrl", Store.strOf(creator, "headUrl"));
        }
        view.addProperty("zamNum", relations("zams", id).size());
        view.addProperty("collectNum", relations("collects", id).size());
        view.addProperty("commentNum", comments(id).size());
        view.addProperty("isZam", mine("zams", id, userId).isEmpty() ? 0 : 1);
        view.addProperty("isCollect", mine("collects", id, userId).isEmpty() ? 0 : 1);
        view.addProperty("isFollow", AccountRoutes.followsUser(store, userId, Store.intOf(item, "uid")) ? 1 : 0);
        return view;
    }

    /** The zams or collects of one work. */
    List<JsonObject> relations(String relation, int itemId) {
        return store.where(relation, r -> Store.intOf(r, "postType") == postType && Store.intOf(r, "itemId") == itemId);
    }

    /** The user's zam or collect of one work, if any. */
    List<JsonObject> mine(String relation, int itemId, int userId) {
        return store.where(relation, r -> Store.intOf(r, "postType") == postType && Store.intOf(r, "itemId") == itemId
                && Store.intOf(r, "userId") == userId);
    }

    List<JsonObject> comments(int itemId) {
        return store.where("comments", c -> Store.intOf(c, "postType") == postType && Store.intOf(c, "postId") == itemId);
    }

    /** The page asked for of the given works, newest first, as seen by the asking user. */
    JsonObject page(List<JsonObject> items, Form form) {
        return Store.page(newestFirst(items), form, item -> view(item, form.userId()));
    }

    static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Store.strOf(o, "createtime"))).reversed());
        return sorted;
    }

    /** The works of a type; the hottest and newest lists hold every type. */
    JsonObject byType(Form form) {
        int typeId = form.integer("typeId");
        if (typeId == HOTTEST) {
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject item : newestFirst(store.table(table))) {
                views.add(view(item, form.userId()));
            }
            views.sort(Comparator.comparingInt((JsonObject v) -> v.get("zamNum").getAsInt()).reversed());
            return Store.page(views, form);
        }
        return page(typeId == NEWEST ? store.table(table) : store.where(table, i -> Store.intOf(i, "typeId") == typeId), form);
    }

    /** The works whose given text fields hold the searched text. */
    JsonObject search(Form form, String... fields) {
        String text = form.str("searchStr");
        return page(store.where(table, i -> {
            for (String field : fields) {
                String value = Store.strOf(i, field);
                if (value != null && value.contains(text)) {
                    return true;
                }
            }
            return false;
        }), form);
    }

    JsonObject byCreator(Form form) {
        int creatorId = form.integer("creatorId");
        return page(store.where(table, i -> Store.intOf(i, "uid") == creatorId), form);
    }

    /** The works the user collected. */
    JsonObject collected(Form form) {
        int userId = form.integer("userId");
        return page(store.where(table, i -> !mine("collects", Store.intOf(i, idField), userId).isEmpty()), form);
    }

    /** Adds a new work by the user; fields already hold the kind's own data. */
    JsonObject publish(Form form, JsonObject fields) {
        AccountRoutes.user(store, form);
        fields.addProperty("uid", form.integer("userId"));
        fields.addProperty("createtime", Store.now());
        return store.insert(table, idField, fields);
    }

    /** A zam is given once; the work's creator is told by the zams list. */
    String zam(Form form) {
        JsonObject item = item(form);
        int userId = form.integer("userId");
        if (!mine("zams", Store.intOf(item, idField), userId).isEmpty()) {
            throw new StubServer.Fail("已经赞过了");
        }
        JsonObject zam = new JsonObject();
        zam.addProperty("postType", postType);
        zam.addProperty("itemId", Store.intOf(item, idField));
        zam.addProperty("userId", userId);
        zam.addProperty("creatorId", Store.intOf(item, "uid"));
        zam.addProperty("createtime", Store.now());
        store.table("zams").add(zam);
        return "点赞成功";
    }

    /** Collecting a collected work takes it out of the collection. */
    String collect(Form form) {
        JsonObject item = item(form);
        int userId = form.integer("userId");
        List<JsonObject> mine = mine("collects", Store.intOf(item, idField), userId);
        if (!mine.isEmpty()) {
            store.table("collects").removeAll(mine);
            return "取消收藏";
        }
        JsonObject collect = new JsonObject();
        collect.addProperty("postType", postType);
        collect.addProperty("itemId", Store.intOf(item, idField));
        collect.addProperty("userId", userId);
        collect.addProperty("createtime", Store.now());
        store.table("collects").add(collect);
        return "收藏成功";
    }

    /** The comments of a work, oldest first, as the app's CommentInfo. */
    JsonObject commentPage(Form form) {
        List<JsonObject> views = new ArrayList<>();
        List<JsonObject> comments = comments(Store.intOf(item(form), idField));
        comments.sort(Comparator.comparingInt((JsonObject c) -> Store.intOf(c, "cId")));
        for (JsonObject comment : comments) {
            views.add(commentView(comment));
        }
        return Store.page(views, form);
    }

    /** A comment on a work, or, with parentId, a reply to one of its comments. */
    JsonObject addComment(Form form) {
        JsonObject item = item(form);
        String content = form.str("content");
        if (content.trim().isEmpty()) {
            throw new StubServer.Fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("postType", postType);
        comment.addProperty("postId", Store.intOf(item, idField));
        comment.addProperty("cUid", form.integer("userId"));
        comment.addProperty("replyUserId", form.integer("replyUserId"));
        if (form.has("parentId")) {
            JsonObject parent = store.require("comments", "cId", form.integer("parentId"), "回复的评论不存在");
            comment.addProperty("pId", Store.intOf(parent, "cId"));
        }
        comment.addProperty("content", content);
        comment.addProperty("createtime", Store.now());
        comment.addProperty("isSee", 0);
        return commentView(store.insert("comments", "cId", comment));
    }

    JsonObject commentView(JsonObject comment) {
        JsonObject view = comment.deepCopy();
        JsonObject author = store.find("users", "id", Store.intOf(comment, "cUid"));
        if (author != null) {
            view.addProperty("cNickname", Store.strOf(author, "nickname"));
            view.addProperty("cHeadUrl", Store.strOf(author, "headUrl"));
        }
        JsonObject parent = store.find("comments", "cId", Store.intOf(comment, "pId"));
        if (parent != null) {
            JsonObject parentAuthor = store.find("users", "id", Store.intOf(parent, "cUid"));
            view.addProperty("pContent", Store.strOf(parent, "content"));
            view.addProperty("pUid", Store.intOf(parent, "cUid"));
            view.addProperty("pNickname", parentAuthor == null ? null : Store.strOf(parentAuthor, "nickname"));
        }
        return view;
    }
}
