/*
 * Registers the account and upload routes of the stub server on the shared Store: users are found
 * by username or openId, a QQ login adds a user on first sight, and userView drops password and
 * openId and adds follow, fan and per-kind zam counts from the follows and zams tables. Uploads
 * are written under their key in the upload folder.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/** Accounts and uploads: log in, register, QQ login, user info, upload tokens and the upload store. */
class AccountRoutes {
    /** How long an upload token stays good. */
    private static final long TOKEN_LIFETIME = 60 * 60 * 1000L;

    static void register(StubServer server) {
        Store store = server.store;
        server.route("login", form -> {
            JsonObject user = byField(store, "username", form.str("username"));
            if (user == null || !form.str("password").equals(Store.strOf(user, "password"))) {
                throw new StubServer.Fail("用户名或密码错误");
            }
            return userView(store, user, 0);
        });
        server.route("authUserName", form -> byField(store, "username", form.str("username")) != null);
        server.route("register", form -> {
            if (byField(store, "username", form.str("username")) != null) {
                throw new StubServer.Fail("用户名已被注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", form.str("username"));
            user.addProperty("password", form.str("password"));
            addUser(store, form, user);
            return "注册成功";
        });
        server.route("QLogin", form -> {
            JsonObject user = byField(store, "openId", form.str("openId"));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("openId", form.str("openId"));
                addUser(store, form, user);
            }
            return userView(store, user, 0);
        });
        server.route("getUserInfo", form -> {
            return userView(store, user(store, form), form.has("inquirerId") ? form.integer("inquirerId") : 0);
        });
        server.route("getQiNiuToken", form -> {
            JsonObject token = new JsonObject();
            // The token is a random UUID kept with a one-hour deadline, not a signed Qiniu upload
            // policy; the upload route only looks it up in the tokens table.
            token.addProperty("token", UUID.randomUUID().toString());
            token.addProperty("deadline", System.currentTimeMillis() + TOKEN_LIFETIME);
            store.table("tokens").add(token);
            return token.get("token").getAsString();
        });
        server.route("upload", form -> {
            boolean valid = store.table("tokens").stream().anyMatch(t -> form.str("token").equals(Store.strOf(t, "token"))
                    && t.get("deadline").getAsLong() > System.currentTimeMillis());
            if (!valid) {
                throw new StubServer.Fail("上传凭证无效");
            }
            String key = form.str("key");
            Path file = StubServer.uploadDir().resolve(key);
            try {
                Files.createDirectories(file.getParent());
                Files.write(file, form.body);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("key", key);
            upload.addProperty("size", form.body.length);
            store.table("uploads").add(upload);
            return upload;
        });
        server.route("deleteQiNiuFile", form -> {
            for (String key : form.str("urls").split(",")) {
                store.table("uploads").removeIf(u -> key.equals(Store.strOf(u, "key")));
                try {
                    Files.deleteIfExists(StubServer.uploadDir().resolve(key));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return "删除成功";
        });
    }

    /** Adds a new account: user holds how it logs in, the form its profile. */
    private static void addUser(Store store, Form form, JsonObject user) {
        user.addProperty("nickname", form.str("nickname"));
        user.addProperty("sex", form.integer("sex"));
        user.addProperty("headUrl", form.str("headImg"));
        user.addProperty("memberScore", 0);
        store.insert("users", "id", user);
    }

    /** The asking user (field userId), who must exist. */
    static JsonObject user(Store store, Form form) {
        return store.require("users", "id", form.integer("userId"), "用户不存在");
    }

    static boolean followsUser(Store store, int userId, int followUserId) {
        return !store.where("follows", f -> Store.intOf(f, "userId") == userId
                && Store.intOf(f, "followUserId") == followUserId).isEmpty();
    }

    static JsonObject byField(Store store, String field, String value) {
        for (JsonObject user : store.table("users")) {
            if (value.equals(Store.strOf(user, field))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user as the app's UserInfo, with the counts computed from the store; isFollow tells
     * whether the inquirer follows this user.
     */
    static JsonObject userView(Store store, JsonObject user, int inquirerId) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("openId");
        int id = Store.intOf(user, "id");
        view.addProperty("followNum", store.where("follows", f -> Store.intOf(f, "userId") == id).size());
        view.addProperty("FansNum", store.where("follows", f -> Store.intOf(f, "followUserId") == id).size());
        String[] kinds = {"avatar", "autograph", "nickname", "emot"};
        for (int i = 0; i < kinds.length; i++) {
            int postType = i + 1;
            view.addProperty(kinds[i] + "ZamNum", store.where("zams",
                    z -> Store.intOf(z, "postType") == postType && Store.intOf(z, "creatorId") == id).size());
        }
        view.addProperty("isFollow", followsUser(store, inquirerId, id) ? 1 : 0);
        return view;
    }
}
