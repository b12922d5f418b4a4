package com.teltevan.avatar.ui.myself;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;
import com.teltevan.avatar.ui.tab.MyselfFragment;
import com.teltevan.avatar.view.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MyTabTest extends AppTestCase {

    /** Adds a work of one kind straight to the store. */
    static JsonObject work(String table, String idField, int id, int uid, String textField, String text, long time) {
        JsonObject work = new JsonObject();
        work.addProperty(idField, id);
        work.addProperty("uid", uid);
        work.addProperty(textField, text);
        work.addProperty("createtime", String.valueOf(time));
        server.store.table(table).add(work);
        return work;
    }

    /** A comment by cUid on a work, or with pId a reply to a comment, straight to the store. */
    static void comment(int cId, int postType, int postId, int cUid, int pId, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("cId", cId);
        comment.addProperty("postType", postType);
        comment.addProperty("postId", postId);
        comment.addProperty("cUid", cUid);
        comment.addProperty("pId", pId);
        comment.addProperty("content", content);
        comment.addProperty("createtime", String.valueOf(1000 + cId));
        server.store.table("comments").add(comment);
    }

    static MyselfFragment openMyTab(HomepageActivity activity) {
        activity.findViewById(R.id.rbMy).performClick();
        idle();
        return (MyselfFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myTabShowsHeaderAndFriendsFeedWithInlineZamAndCollect() throws Exception {
        loginAs("leaf002", "secret2");
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        work("nicknames", "nid", 1, 1, "content", "糖糖", 2000);
        work("autographs", "aid", 1, 3, "content", "not followed", 3000);
        // The header is read again from the server when the tab shows.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", 2);
        follow.addProperty("followUserId", 4);
        server.store.table("follows").add(follow);
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        View view = openMyTab(activity).getView();
        assertEquals("一片叶子", text(view, R.id.nicknameText));
        waitFor(() -> text(view, R.id.followText).equals("关注 2"));
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // The header and the two works of the user followed, newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("糖糖", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tvNickname1));
        list.scrollToPosition(2);
        idle();
        View avatarRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("小猫头像", text(avatarRow, R.id.tvTitle));
        avatarRow.findViewById(R.id.cbFlower).performClick();
        avatarRow.findViewById(R.id.cbCollect).performClick();
        waitFor(() -> server.store.table("zams").size() == 1 && server.store.table("collects").size() == 1);
        assertEquals(1, server.store.table("zams").get(0).get("creatorId").getAsInt());
        assertEquals(2, server.store.table("collects").get(0).get("userId").getAsInt());

    }

    @Test
    public void guestSeesTheLoginPromptAndIsSentToLogIn() throws Exception {
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        View view = openMyTab(activity).getView();
        assertEquals("请登录", text(view, R.id.nicknameText));
        assertEquals(View.GONE, view.findViewById(R.id.descText).getVisibility());
        view.findViewById(R.id.headImage).performClick();
        assertEquals(SelectLoginActivity.class.getName(), started(activity));
        view.findViewById(R.id.layoutCollect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenTheirScreensAndTheBadgeShowsUnreadMessages() throws Exception {
        loginAs("candy01", "secret1");
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        comment(1, 1, 1, 3, 0, "好看");
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.ivMsgPoint).getVisibility() == View.VISIBLE);
        View view = openMyTab(activity).getView();
        TextView badge = findBadge(view.findViewById(R.id.layoutMessage));
        assertEquals("1", badge.getText().toString());

        int[] links = {R.id.layoutCollect, R.id.layoutRelease, R.id.layoutFans, R.id.layoutFollow, R.id.layoutFlower, R.id.headImage, R.id.ivRight};
        Class<?>[] screens = {CollectActivity.class, ReleaseActivity.class, FansOrFollowActivity.class, FansOrFollowActivity.class,
                ZamActivity.class, PersonalActivity.class, SettingActivity.class};
        for (int i = 0; i < links.length; i++) {
            view.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), started(activity));
        }
        view.findViewById(R.id.layoutMessage).performClick();
        ShadowActivity.IntentForResult messages = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, messages.requestCode);
        assertEquals(MessageActivity.class.getName(), messages.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(messages.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static BadgeView findBadge(View layout) {
        View msgText = layout.findViewById(R.id.msgText);
        android.view.ViewGroup frame = (android.view.ViewGroup) msgText.getParent();
        return (BadgeView) frame.getChildAt(1);
    }
}
