package com.teltevan.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.HomepageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Base of the app's tests: one stub API server on a free loopback port for the whole run, its
 * store read again from the seed before each test, and the app pointed at it (the API by its
 * setting, the pictures by the HTTP proxy setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(Store.load(Paths.get("stubs/server/seed.json")), 0);
            server.start();
            System.setProperty(ApiService.BASE_URL_PROPERTY, server.baseUrl());
            // The pictures the app addresses at its image hosts are fetched through the server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(java.net.URI.create(server.baseUrl()).getPort()));
        }
        server.store.reload();
    }

    /** Runs the tasks queued on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks until the condition holds, while requests finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Waits for a toast and returns its text. */
    protected static String waitForToast() throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the TextView with the id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Starts the activity the given one started last, checking it is of the type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page at position of the activity's view pager (R.id.viewPager), once made. */
    protected static Fragment pagerPage(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Opens the launcher and taps the item of its centre menu; returns the launcher. */
    protected static HomepageActivity chooseFromCentreMenu(int itemId) {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        home.findViewById(R.id.ibCenterAction).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
        return home;
    }

    /**
     * The records of one kind (postType) in a table the kinds share: comments, zams, collects.
     * Read under the store's lock, which the server holds while it answers a request.
     */
    protected static List<JsonObject> rows(String table, int postType) {
        synchronized (server.store) {
            return server.store.where(table, r -> Store.intOf(r, "postType") == postType);
        }
    }

    /** Empties the works tables the seed fills, for tests that put in the works they count. */
    protected static void noWorks() {
        for (String works : new String[]{"avatars", "autographs", "nicknames", "emots", "funnies"}) {
            server.store.table(works).clear();
        }
    }

    /** Writes text in the comment dialog the activity has opened and sends it. */
    protected static PostCommentDialog sendComment(FragmentActivity activity, String text) {
        idle();
        PostCommentDialog dialog = (PostCommentDialog) activity.getSupportFragmentManager().findFragmentByTag("postComment");
        ((EditText) dialog.getView().findViewById(R.id.etComment)).setText(text);
        dialog.getView().findViewById(R.id.tvSend).performClick();
        return dialog;
    }

    /** Gives the app the storage permissions the gallery and saving ask for. */
    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Puts count small images in the device's pictures folder, where the gallery finds them. */
    protected static void putPictures(int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "picture" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Answers the gallery the activity opened last, as a user picking what the folder holds. */
    protected static void answerGallery(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).create().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    /** Logs in through the server as the given account, the way the login screen stores it. */
    protected static UserInfo loginAs(String username, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        UserInfo user = ApiService.getInstance().login(params).blockingFirst().getData();
        UserCache.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return user;
    }

}
