/*
 * Robolectric tests for the bar screens: search, a bar's paged post list, following, members, and
 * creating or editing a bar. The static helpers open activities, reach the `recyclerView` of an
 * activity or a dialog's view, and bring a row into view. `PostTest` imports them too. `openBar`
 * chains search, a tap on the first result and the bar page, and waits until a given row count
 * shows, so callers state how many rows the page must show.
 */
package com.teltevan.avatar.ui.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Finding bars, a bar's page, its members, creating and editing a bar. */
public class BarTest extends AppTestCase {

    /**
     * `setup` runs the lifecycle to resumed, so the returned activity has its views.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /**
     * Taking any root view lets the same lookup serve activity windows and dialog fragments.
     */
    static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // `idle` only runs pending main-looper work, without the simulated time that
        // `AutographTest.row` adds.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the title bar's right-hand word and waits for the screen to close with the toast. */
    static void submit(Activity activity, String toast) throws Exception {
        activity.findViewById(R.id.layoutRight).performClick();
        // Waiting for the finish first means the toast read is the one shown on success.
        waitFor(activity::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Types the keyword in the screen's search box and presses the keyboard's search key. */
    static void searchFor(Activity activity, String keyword) {
        EditText box = (EditText) activity.findViewById(R.id.etSearch);
        // Search runs on the keyboard's search action, not on text change.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static SearchBarActivity search(String keyword) {
        SearchBarActivity activity = open(SearchBarActivity.class, new Intent());
        searchFor(activity, keyword);
        return activity;
    }

    /** Finds the bar by name and opens its page from the search result, once it shows rows rows. */
    public static BarPagerActivity openBar(String name, int rows) throws Exception {
        SearchBarActivity search = search(name);
        waitFor(() -> list(search).getAdapter().getItemCount() > 0);
        row(list(search), 0).performClick();
        // `next` gives the activity that the search screen started, and its adapter is set only
        // after loading, hence the null check.
        BarPagerActivity bar = next(search, BarPagerActivity.class);
        waitFor(() -> list(bar).getAdapter() != null && list(bar).getAdapter().getItemCount() == rows);
        return bar;
    }

    @Test
    public void searchesBarsByNameOrDescription() throws Exception {
        SearchBarActivity activity = search("小可爱");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        View row = row(list(activity), 0);
        assertEquals("萌宠吧", text(row, R.id.tvBarName));
        // The member count is shown as a label, a space, then the number.
        assertEquals("成员 1", text(row, R.id.tvMemberNum));

        searchFor(activity, "没有这个吧");
        // The screen's no-network text view also serves as the no-results message, quoting the
        // keyword.
        TextView empty = (TextView) activity.findViewById(R.id.tvWifiOff);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有找到“没有这个吧“相关的贴吧", empty.getText().toString());

        // A keyword of spaces is refused with a toast.
        searchFor(activity, "  ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barPageShowsHeaderPagesPostsAndFollows() throws Exception {
        // Each inserted post gets a later `createtime` than the one before, so the post with the
        // highest index is the newest.
        for (int i = 0; i < 16; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("barId", 1);
            post.addProperty("userId", 2);
            post.addProperty("title", "帖子" + i);
            post.addProperty("content", "{\"content\":\"第" + i + "帖\"}");
            post.addProperty("createtime", String.valueOf(1700001000000L + i));
            server.store.insert("posts", "id", post);
        }
        loginAs("sunny03", "secret3");
        // header, the first page of 15 and the footer that asks for the next
        BarPagerActivity activity = openBar("萌宠", 17);
        View header = row(list(activity), 0);
        assertEquals("晒晒家里的小可爱", text(header, R.id.tvDesc));
        assertEquals("糖果", text(header, R.id.tvNickname));
        // The pinned post stays at row 1, and the newest inserted post follows it.
        assertEquals("[置顶] 本吧吧规", text(row(list(activity), 1), R.id.tvTitle));
        assertEquals("帖子15", text(row(list(activity), 2), R.id.tvTitle));
        // the footer scrolled into view loads the second page; no ads are placed between posts
        row(list(activity), 16);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 19);
        assertEquals("我家的猫", text(row(list(activity), 18), R.id.tvTitle));
        // The logged-in user does not own this bar, so the edit word is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tvEdit).getVisibility());

        header = row(list(activity), 0);
        header.findViewById(R.id.btnFollow).performClick();
        // The header count changes at once on follow. The store row is polled later.
        assertEquals("2", text(header, R.id.tvMemberNum));
        // A post written after following counts the member once.
        activity.findViewById(R.id.btnRelease).performClick();
        ShadowActivity.IntentForResult release = shadowOf(activity).getNextStartedActivityForResult();
        // A successful post result must leave the count at 2, not count the follower a second
        // time.
        shadowOf(activity).receiveResult(release.intent, Activity.RESULT_OK, new Intent());
        assertEquals("2", text(header, R.id.tvMemberNum));
        waitFor(() -> server.store.where("barFollows", f -> Store.intOf(f, "userId") == 3).size() == 1);
        header.findViewById(R.id.btnFollowed).performClick();
        assertEquals("1", text(header, R.id.tvMemberNum));
        // Unfollowing lowers the count back to 1 and deletes the store row of user 3.
        waitFor(() -> server.store.where("barFollows", f -> Store.intOf(f, "userId") == 3).isEmpty());
    }

    @Test
    public void guestSeesNoFollowButtonAndIsSentToLogIn() throws Exception {
        BarPagerActivity activity = openBar("萌宠", 3);
        // A guest gets no follow button.
        assertEquals(View.GONE, row(list(activity), 0).findViewById(R.id.btnFollow).getVisibility());
        row(list(activity), 0).findViewById(R.id.layoutQqGroup).performClick();
        // The group tap starts an intent whose data ends with the bar's URL-encoded key parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Dpets2024key"));
        activity.findViewById(R.id.btnRelease).performClick();
        // Release from a guest goes to login with a toast.
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membersListsWhoFollowsTheBar() throws Exception {
        loginAs("sunny03", "secret3");
        BarPagerActivity bar = openBar("萌宠", 3);
        row(list(bar), 0).findViewById(R.id.btnFollow).performClick();
        // Two follow rows must exist before the members screen is opened, or it could load only
        // one.
        waitFor(() -> server.store.table("barFollows").size() == 2);
        row(list(bar), 0).findViewById(R.id.layoutMember).performClick();
        BarUserActivity members = next(bar, BarUserActivity.class);
        waitFor(() -> list(members).getAdapter().getItemCount() == 2);
        // The bar owner is listed before the new follower.
        assertEquals("一片叶子", text(row(list(members), 0), R.id.tvNickname));
        assertEquals("向日葵", text(row(list(members), 1), R.id.tvNickname));
    }

    @Test
    public void createsBarWithUploadedIcon() throws Exception {
        loginAs("stone04", "secret4");
        grantStorage();
        putPictures(1);
        CreateBarActivity activity = open(CreateBarActivity.class, new Intent());
        activity.findViewById(R.id.layoutRight).performClick();
        // The first check is for the icon, so the name prompt appears only after a picture is
        // picked.
        assertEquals(activity.getString(R.string.view_register_bar_head_tips), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivIcon).performClick();
        answerGallery(activity);
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("请设置贴吧名称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etBarName)).setText("摄影");
        ((EditText) activity.findViewById(R.id.etDesc)).setText("随手拍");
        submit(activity, "创建成功");
        // The new bar gets id 3, the creator's user id 4, and an icon URL built from the upload
        // key.
        JsonObject bar = server.store.find("bars", "id", 3);
        assertEquals("摄影", Store.strOf(bar, "barName"));
        assertEquals(4, Store.intOf(bar, "uid"));
        String key = Store.strOf(server.store.table("uploads").get(0), "key");
        assertEquals("http://images.example/" + key, Store.strOf(bar, "iconUrl"));
    }

    @Test
    public void ownerEditsBarFromItsPage() throws Exception {
        loginAs("candy01", "secret1");
        BarPagerActivity bar = openBar("萌宠", 3);
        // The owner sees the edit word, and it opens the create screen filled with the bar.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tvEdit).getVisibility());
        bar.findViewById(R.id.tvEdit).performClick();
        CreateBarActivity activity = next(bar, CreateBarActivity.class);
        EditText name = (EditText) activity.findViewById(R.id.etBarName);
        assertEquals("萌宠吧", name.getText().toString());
        // The name cannot be changed when editing.
        assertFalse(name.isEnabled());
        ((EditText) activity.findViewById(R.id.etQqGroup)).setText("123456");
        submit(activity, "修改成功");
        JsonObject stored = server.store.find("bars", "id", 1);
        // Only the group number changed. The description and icon must keep their stored values.
        assertEquals("123456", Store.strOf(stored, "qqGroup"));
        assertEquals("晒晒家里的小可爱", Store.strOf(stored, "descStr"));
        assertEquals("http://images.example/bar/pets.png", Store.strOf(stored, "iconUrl"));
    }
}
