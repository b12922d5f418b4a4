/*
 * Tests the my tab of the home screen for a guest and for logged-in users, and supplies the
 * seeding helpers that the other tests in this package import. add builds a JSON record from
 * alternating field names and values and appends it to a store table, and work and comment shape
 * works and comments on top of it. openMyTab selects the tab and returns its fragment from pager
 * page 3, and started reads the class of the next activity a screen started. Tests seed the store,
 * log in, build HomepageActivity, then check the tab's texts, lists, store writes and launched
 * screens.
 */
package com.teltevan.avatar.ui.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;
import com.teltevan.avatar.ui.tab.MyselfFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MyTabTest extends AppTestCase {

    @Before
    public void startWithNoWorks() {
        noWorks();
    }

    /** Adds a record to a table of the store, from field names and values in turn. */
    public static JsonObject add(String table, Object... fields) {
        JsonObject row = new JsonObject();
        // Names sit at even indexes with their values right after, so arguments must come in
        // pairs; an odd count makes fields[i + 1] throw ArrayIndexOutOfBoundsException. Each value
        // goes through Gson, so ints become JSON numbers and strings stay JSON strings.
        for (int i = 0; i < fields.length; i += 2) {
            row.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        // The same row object is both appended and returned.
        server.store.table(table).add(row);
        return row;
    }

    /** A work of one kind by uid. */
    static void work(String table, String idField, int id, int uid, String textField, String text, long time) {
        // The time is passed through String.valueOf, so createtime is stored as a string, e.g.
        // 1000 becomes "1000".
        add(table, idField, id, "uid", uid, textField, text, "createtime", String.valueOf(time));
    }

    /** A comment by cUid on a work, or with pId a reply to a comment. */
    static void comment(int cId, int postType, int postId, int cUid, int pId, String content) {
        // pId 0 marks a top-level comment, and createtime is 1000 plus cId, so cId 4 gets "1004"
        // and sorts as newer than cId 1.
        add("comments", "cId", cId, "postType", postType, "postId", postId, "cUid", cUid, "pId", pId, "content", content,
                "createtime", String.valueOf(1000 + cId));
    }

    public static MyselfFragment openMyTab(HomepageActivity activity) {
        // The fragment is read from pager position 3 after the click and an idle, so the page must
        // exist by then.
        activity.findViewById(R.id.rbMy).performClick();
        idle();
        return (MyselfFragment) pagerPage(activity, 3);
    }

    static String started(Activity activity) {
        // Robolectric returns null once no started intent is left, so this throws
        // NullPointerException when nothing was started. Each read consumes one intent, so
        // consecutive calls check consecutive launches.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myTabShowsHeaderAndFriendsFeedWithInlineZamAndCollect() throws Exception {
        // leaf002 is user 2, as the collect written below records userId 2.
        loginAs("leaf002", "secret2");
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        // User 2 follows user 1 but not user 3. The feed therefore shows user 1's nickname (time
        // 2000) before user 1's avatar (time 1000) and leaves out user 3's autograph.
        work("nicknames", "nid", 1, 1, "content", "糖糖", 2000);
        work("autographs", "aid", 1, 3, "content", "not followed", 3000);
        // The header is read again from the server when the tab shows.
        add("follows", "userId", 2, "followUserId", 4);
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class).setup();
        HomepageActivity activity = controller.get();
        MyselfFragment tab = openMyTab(activity);
        View view = tab.getView();
        assertEquals("一片叶子", text(view, R.id.nicknameText));
        // The follow count is awaited rather than read at once, because its new value arrives from
        // the server after the tab shows.
        waitFor(() -> text(view, R.id.followText).equals("关注 2"));
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // The header and the two works of the user followed, newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("糖糖", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tvNickname1));
        // A long press on a feed row is consumed: lifting the finger opens no details.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        idle();
        // The long press leaves a dialog fragment tagged copy in the tab's child fragment manager.
        assertNotNull(tab.getChildFragmentManager().findFragmentByTag("copy"));
        // Row 2 is laid out only after scrolling to it.
        list.scrollToPosition(2);
        idle();
        View avatarRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("小猫头像", text(avatarRow, R.id.tvTitle));
        avatarRow.findViewById(R.id.cbFlower).performClick();
        avatarRow.findViewById(R.id.cbCollect).performClick();
        // The zam and collect taps reach the store asynchronously, so both tables are awaited
        // before they are read. The zam records the work's creator, user 1, and the collect
        // records the viewer, user 2.
        waitFor(() -> server.store.table("zams").size() == 1 && server.store.table("collects").size() == 1);
        assertEquals(1, server.store.table("zams").get(0).get("creatorId").getAsInt());
        assertEquals(2, server.store.table("collects").get(0).get("userId").getAsInt());

        // Back from switching to an account that follows sunny03, the feed is that account's.
        add("follows", "userId", 4, "followUserId", 3);
        // User 4, stone04, follows only user 3, so after the switch the feed is the header plus
        // user 3's autograph.
        loginAs("stone04", "secret4");
        // Pausing and resuming the controller is what makes the tab load again for the new
        // account.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        idle();
        assertEquals("not followed", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.autograph1Text));
    }

    @Test
    public void guestSeesTheLoginPromptAndIsSentToLogIn() throws Exception {
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class).setup();
        HomepageActivity activity = controller.get();
        View view = openMyTab(activity).getView();
        assertEquals("请登录", text(view, R.id.nicknameText));
        assertEquals(View.GONE, view.findViewById(R.id.descText).getVisibility());
        // Of the taps that need an account, the head image starts SelectLoginActivity and the
        // collect link only shows a toast.
        view.findViewById(R.id.headImage).performClick();
        assertEquals(SelectLoginActivity.class.getName(), started(activity));
        view.findViewById(R.id.layoutCollect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Back from logging in, the tab shows the user and the launcher's dot the unread message.
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        comment(1, 1, 1, 3, 0, "好看");
        // The launcher's dot stays hidden for a guest even though a comment on user 1's work
        // already exists.
        assertEquals(View.GONE, activity.findViewById(R.id.ivMsgPoint).getVisibility());
        loginAs("candy01", "secret1");
        controller.pause().resume();
        assertEquals("糖果", text(view, R.id.nicknameText));
        waitFor(() -> activity.findViewById(R.id.ivMsgPoint).getVisibility() == View.VISIBLE);
    }

    @Test
    public void linksOpenTheirScreensAndTheBadgeShowsUnreadMessages() throws Exception {
        loginAs("candy01", "secret1");
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        comment(1, 1, 1, 3, 0, "好看");
        // One comment and one zam on candy's avatar are what give the badge "1" and the flower
        // count 1.
        add("zams", "postType", 1, "itemId", 1, "userId", 3, "creatorId", 1);
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.ivMsgPoint).getVisibility() == View.VISIBLE);
        View view = openMyTab(activity).getView();
        // The badge sits beside the word it marks.
        TextView badge = (TextView) ((ViewGroup) view.findViewById(R.id.msgText).getParent()).getChildAt(1);
        assertEquals("1", badge.getText().toString());
        waitFor(() -> text(view, R.id.flowerText).equals("鲜花 1"));

        // links and screens are parallel arrays: the link at index i must start screens[i], so
        // entries are added or removed in pairs. Fans and follow both open FansOrFollowActivity.
        int[] links = {R.id.layoutCollect, R.id.layoutRelease, R.id.layoutFans, R.id.layoutFollow, R.id.layoutFlower, R.id.headImage, R.id.ivRight};
        Class<?>[] screens = {CollectActivity.class, ReleaseActivity.class, FansOrFollowActivity.class, FansOrFollowActivity.class,
                ZamActivity.class, PersonalActivity.class, SettingActivity.class};
        for (int i = 0; i < links.length; i++) {
            view.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), started(activity));
        }
        view.findViewById(R.id.layoutMessage).performClick();
        // Unlike the other links, the message screen is started for a result, with request code
        // 9001.
        ShadowActivity.IntentForResult messages = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, messages.requestCode);
        assertEquals(MessageActivity.class.getName(), messages.intent.getComponent().getClassName());
        // Delivering RESULT_OK from the message screen hides both the tab's badge and the
        // launcher's dot.
        shadowOf(activity).receiveResult(messages.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivMsgPoint).getVisibility());
    }
}
