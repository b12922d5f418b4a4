/*
 * Robolectric tests for publishing a signature, reached from the home screen's centre menu or
 * opened directly. The tests work through the check order of the publish button, the upload of
 * pictures from the gallery, and what the store holds after a success. `publish` clears earlier
 * toasts and waits for the one from this tap, so each assertion reads the reply to one tap. The
 * lovers test then opens the list screen via `AutographTest`'s helpers to see the pair at the top
 * of the newest tab.
 */
package com.teltevan.avatar.ui.autograph;

import static com.teltevan.avatar.ui.autograph.AutographTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Publishing a signature: plain with pictures, or a lovers pair. */
public class ReleaseAutographTest extends AppTestCase {

    static ReleaseAutographActivity open(Intent intent) throws Exception {
        ReleaseAutographActivity activity = Robolectric.buildActivity(ReleaseAutographActivity.class, intent).setup().get();
        RadioGroup types = activity.findViewById(R.id.rgType);
        // Three radio children show that the signature types have loaded. A type cannot be chosen
        // before that.
        waitFor(() -> types.getChildCount() == 3);
        return activity;
    }

    /** Taps the publish button and returns the toast it gives. */
    static String publish(ReleaseAutographActivity activity) throws Exception {
        // Clearing the latest toast keeps `waitForToast` from returning one left by an earlier
        // tap.
        ShadowToast.reset();
        activity.findViewById(R.id.layoutRight).performClick();
        return waitForToast();
    }

    static void type(ReleaseAutographActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void publishesASignatureWithPicturesFromTheCentreMenu() throws Exception {
        HomepageActivity home = chooseFromCentreMenu(R.id.tvReleaseAutograph);
        ReleaseAutographActivity activity = open(shadowOf(home).getNextStartedActivity());

        type(activity, R.id.etAutograph1, "晚风很温柔");
        // The login check comes first, before any content check. It sends the user to the login
        // screen.
        assertEquals("请先登录", publish(activity));
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loginAs("candy01", "secret1");
        // Text made only of spaces counts as empty, and the type is checked only after the content
        // passes.
        type(activity, R.id.etAutograph1, "  ");
        assertEquals("请输入想要发布的签名", publish(activity));
        type(activity, R.id.etAutograph1, "晚风很温柔");
        assertEquals("请选择分类", publish(activity));
        ((RadioGroup) activity.findViewById(R.id.rgType)).getChildAt(1).performClick();

        // Storage access and two gallery pictures are prepared before the grid's first cell opens
        // the gallery.
        grantStorage();
        putPictures(2);
        GridView grid = activity.findViewById(R.id.gridView);
        settle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        answerGallery(activity);
        // Two chosen pictures give a count of 3, one more than the pictures.
        assertEquals(3, grid.getAdapter().getCount());

        // A failed publish keeps the uploaded pictures; the next tap sends that request alone.
        JsonObject type = server.store.find("autographTypes", "id", 2);
        server.store.table("autographTypes").remove(type);
        assertEquals("分类不存在", publish(activity));
        server.store.table("autographTypes").add(type);
        // The size before is recorded so exactly one new signature is expected.
        int before = server.store.table("autographs").size();
        assertEquals("发布成功", publish(activity));
        assertTrue(activity.isFinishing());
        // After the success the activity is finishing. The real pause plus `idle` comes before the
        // store is read.
        Thread.sleep(500);
        idle();
        assertEquals(before + 1, server.store.table("autographs").size());
        // Two uploads in all, despite two publish taps, show that the retry reused the pictures
        // uploaded by the failed try.
        assertEquals(2, server.store.table("uploads").size());
        List<JsonObject> autographs = server.store.table("autographs");
        JsonObject added = autographs.get(autographs.size() - 1);
        assertEquals("晚风很温柔", Store.strOf(added, "content"));
        assertEquals(1, Store.intOf(added, "uid"));
        assertEquals(2, Store.intOf(added, "typeId"));
        assertFalse(added.get("lovers").getAsBoolean());
        String[] urls = Store.strOf(added, "imgUrls").split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            // Each URL minus the CDN prefix is an upload key that must match a stored upload row.
            String key = url.substring("http://cdn.example/".length());
            assertTrue(url, server.store.table("uploads").stream().anyMatch(u -> key.equals(Store.strOf(u, "key"))));
        }
    }

    @Test
    public void publishesALoversPairThatTheNewestListShows() throws Exception {
        loginAs("leaf002", "secret2");
        ReleaseAutographActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ReleaseAutographActivity.class));
        // `tvLovers` switches the form to a pair, and the test chooses the third type.
        activity.findViewById(R.id.tvLovers).performClick();
        settle();
        assertTrue(activity.findViewById(R.id.layoutAutograph1).isShown());
        ((RadioGroup) activity.findViewById(R.id.rgType)).getChildAt(2).performClick();

        type(activity, R.id.etAutograph2, "你是风");
        // With only the second field filled, the check for the third field fails first.
        assertEquals("请输入第二项签名", publish(activity));
        type(activity, R.id.etAutograph3, "我是沙");
        assertEquals("发布成功", publish(activity));

        // The new pair must head the newest tab and carry the author's nickname.
        AutographActivity list = AutographTest.openList();
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View newest = AutographTest.row(AutographTest.page(list, 1), 0);
        assertEquals("你是风", text(newest, R.id.loversContentText));
        assertEquals("我是沙", text(newest, R.id.loversContentText1));
        assertEquals("一片叶子", text(newest, R.id.nickname));
    }
}
