/*
 * Robolectric tests of the emoticon screens against the test server, whose stored tables (zams,
 * collects, comments, emots, uploads) are read and seeded through rows(). They check tabs per
 * type, flowers and collects from the list, from search and from details, a guest being sent to
 * log in, the search empty state, comments and replies, and publishing a picture. The static
 * helpers find list rows by position or by title after scrolling, and poll with waitFor because
 * lists load asynchronously. openDetails keeps the list activity and the details intent in fields
 * so a test can hand the details result back to the list.
 */
package com.teltevan.avatar.ui.emot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EmotTest extends AppTestCase {

    /** The titles of the list's rows, once count rows are loaded. */
    static String[] titles(View screen, int count) throws Exception {
        // Waits until at least count rows are loaded, then scrolls to each in turn, because only
        // laid-out positions have a view holder to read the title from.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        String[] titles = new String[count];
        waitFor(() -> list.getAdapter().getItemCount() >= count);
        for (int i = 0; i < count; i++) {
            titles[i] = text(row(screen, i), R.id.tvTitle);
        }
        return titles;
    }

    /** Row i of the list, scrolled into view. */
    static View row(View screen, int i) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Scrolling and then idling lets the RecyclerView lay out and bind the row;
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row titled title, once the list holds it. */
    static View row(View screen, String title) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A one-element array lets the lambda store its result, since a captured local can't be
        // reassigned.
        View[] found = new View[1];
        waitFor(() -> {
            // The loop stops at the first matching title; waitFor keeps rescanning the whole list
            // until a row with that title has loaded.
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                View row = row(screen, i);
                found[0] = title.equals(text(row, R.id.tvTitle)) ? row : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<JsonObject> rows(String table) {
        // The returned list is used both to seed rows before a screen opens and to check what the
        // app sent.
        return server.store.table(table);
    }

    /** The emoticon screen with its first page shown. */
    static EmotActivity openEmots() throws Exception {
        EmotActivity activity = Robolectric.buildActivity(EmotActivity.class).setup().get();
        // Waits until the pager has made its first page's fragment, so callers can read page 0 at
        // once.
        waitFor(() -> pagerPage(activity, 0) != null);
        return activity;
    }

    @Test
    public void typesMakeTabsAndEachTabListsItsEmots() throws Exception {
        // Seeds one existing zam of postType 4 on item 2 by user 3 before the screen loads.
        JsonObject zam = new JsonObject();
        zam.addProperty("postType", 4);
        zam.addProperty("itemId", 2);
        zam.addProperty("userId", 3);
        rows("zams").add(zam);

        EmotActivity activity = openEmots();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Five tabs are expected, tab 0 titled 最热 and tab 3 titled 萌宠, followed by the four titles
        // of page 0 in their expected order.
        assertEquals(5, tabs.getTabCount());
        assertEquals("最热", tabs.getTabAt(0).getText());
        assertEquals("萌宠", tabs.getTabAt(3).getText());
        assertArrayEquals(new String[]{"猫咪歪头", "今天也要加油", "狗狗摇尾巴", "笑到停不下来"}, titles(pagerPage(activity, 0).getView(), 4));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        View pets = pagerPage(activity, 3).getView();
        assertArrayEquals(new String[]{"狗狗摇尾巴", "猫咪歪头"}, titles(pets, 2));
        assertEquals(2, ((RecyclerView) pets.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void zamAndCollectFromListEachChangeOnlyTheirOwn() throws Exception {
        loginAs("leaf002", "secret2");
        View item = row(pagerPage(openEmots(), 0).getView(), "笑到停不下来");
        CheckBox flower = item.findViewById(R.id.cbFlower);
        CheckBox collect = item.findViewById(R.id.cbCollect);

        // The zam row must carry postType 4, item 1, the logged-in user 2 and the item's creator
        // 1, and must add no collect.
        flower.performClick();
        waitFor(() -> rows("zams").size() == 1);
        idle();
        JsonObject zam = rows("zams").get(0);
        assertEquals(4, zam.get("postType").getAsInt());
        assertEquals(1, zam.get("itemId").getAsInt());
        assertEquals(2, zam.get("userId").getAsInt());
        assertEquals(1, zam.get("creatorId").getAsInt());
        assertTrue(rows("collects").isEmpty());
        assertEquals("1", flower.getText().toString());
        assertEquals("0", collect.getText().toString());
        assertFalse(collect.isChecked());

        // Collecting afterwards adds one collect row for item 1 and leaves the zam count and
        // flower number unchanged.
        collect.performClick();
        waitFor(() -> rows("collects").size() == 1);
        assertEquals(1, rows("collects").get(0).get("itemId").getAsInt());
        assertEquals(1, rows("zams").size());
        assertEquals("1", collect.getText().toString());
        assertEquals("1", flower.getText().toString());

        // A flower can't be taken back.
        flower.performClick();
        // A second tap leaves the flower checked and only shows a toast.
        assertTrue(flower.isChecked());
        assertEquals("你已经给作者送过小花了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestTapIsSentToLogIn() throws Exception {
        EmotActivity activity = openEmots();
        CheckBox flower = row(pagerPage(activity, 0).getView(), "笑到停不下来").findViewById(R.id.cbFlower);
        flower.performClick();
        idle();
        // Without a login the flower stays unchecked, a toast is shown and the login screen is
        // started.
        assertFalse(flower.isChecked());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectLoginActivity.class.getName(), next.getComponent().getClassName());
        // Sleeps 200 ms so that a stray request would have reached the server before checking that
        // no zam was stored.
        Thread.sleep(200);
        assertTrue(rows("zams").isEmpty());
    }

    static void search(EmotSearchActivity activity, String text) {
        EditText box = activity.findViewById(R.id.etSearch);
        box.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static EmotSearchActivity openSearch() throws Exception {
        EmotActivity emots = openEmots();
        // The right-hand header area of the emoticon screen opens search.
        emots.findViewById(R.id.layoutRight).performClick();
        return next(emots, EmotSearchActivity.class);
    }

    @Test
    public void searchFindsByTitleAndTellsWhenNothingFound() throws Exception {
        EmotSearchActivity activity = openSearch();
        View screen = activity.getWindow().getDecorView();
        // A query of only spaces is rejected with a toast.
        search(activity, "  ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        search(activity, "猫");
        assertArrayEquals(new String[]{"猫咪歪头"}, titles(screen, 1));

        search(activity, "恐龙");
        waitFor(() -> activity.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        // An unmatched query shows the no-data layout with the query quoted and hides the list; a
        // later matching search reverses both.
        assertEquals("没有找到“恐龙“相关的内容", text(screen, R.id.tvNoData));
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        search(activity, "猫");
        waitFor(() -> activity.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoData).getVisibility());
    }

    @Test
    public void zamAndCollectFromSearchEachChangeOnlyTheirOwn() throws Exception {
        loginAs("candy01", "secret1");
        EmotSearchActivity activity = openSearch();
        View screen = activity.getWindow().getDecorView();
        search(activity, "狗");
        View item = row(screen, "狗狗摇尾巴");
        ((CheckBox) item.findViewById(R.id.cbFlower)).performClick();
        waitFor(() -> rows("zams").size() == 1);
        // For item 3 the creator is user 3, while the user giving the flower is 1, the one logged
        // in as candy01.
        assertEquals(3, rows("zams").get(0).get("creatorId").getAsInt());
        assertEquals(1, rows("zams").get(0).get("userId").getAsInt());
        assertTrue(rows("collects").isEmpty());

        ((CheckBox) item.findViewById(R.id.cbCollect)).performClick();
        waitFor(() -> rows("collects").size() == 1);
        // The collect is stored for item 3 with no new zam; the row then shows 1 on both check
        // boxes.
        assertEquals(3, rows("collects").get(0).get("itemId").getAsInt());
        assertEquals(1, rows("zams").size());
        assertEquals("1", text(item, R.id.cbFlower));
        assertEquals("1", text(item, R.id.cbCollect));

        // Her own emoticon can't be collected.
        search(activity, "加油");
        CheckBox own = row(screen, "今天也要加油").findViewById(R.id.cbCollect);
        own.performClick();
        assertEquals("不能收藏自己的作品", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isChecked());
        // The refused collect stores nothing, so only the earlier collect remains.
        assertEquals(1, rows("collects").size());
    }

    /**
     * Set by openDetails so a test can deliver the details screen's result back to this list.
     */
    private EmotActivity list;
    private Intent detailsIntent;

    /** User 2 opens the details of emoticon 1 from the list. */
    EmotDetailsActivity openDetails() throws Exception {
        loginAs("leaf002", "secret2");
        list = openEmots();
        row(pagerPage(list, 0).getView(), "笑到停不下来").performClick();
        // Tapping a row starts the details screen; the intent is captured and used both to build
        // that screen and to match its result later.
        detailsIntent = shadowOf(list).getNextStartedActivity();
        EmotDetailsActivity activity = Robolectric.buildActivity(EmotDetailsActivity.class, detailsIntent).setup().get();
        // Waits until the details layout with its no-data view is in place.
        waitFor(() -> activity.findViewById(R.id.tvNoData) != null);
        return activity;
    }

    static void postComment(EmotDetailsActivity activity, View opener, String content, int count) throws Exception {
        opener.performClick();
        sendComment(activity, content);
        // Waits both for the expected number of stored comments and for the postComment fragment
        // to be removed.
        waitFor(() -> rows("comments").size() == count && activity.getSupportFragmentManager().findFragmentByTag("postComment") == null);
    }

    @Test
    public void commentAndReplyFromDetails() throws Exception {
        EmotDetailsActivity activity = openDetails();
        View screen = activity.getWindow().getDecorView();
        // With no comments stored the details screen shows the no-comments text.
        assertEquals("暂无评论", text(screen, R.id.tvNoData));

        postComment(activity, activity.findViewById(R.id.layoutComment), "好好笑", 1);
        JsonObject comment = rows("comments").get(0);
        assertEquals(4, comment.get("postType").getAsInt());
        assertEquals(1, comment.get("postId").getAsInt());
        assertEquals(2, comment.get("cUid").getAsInt());
        // The new comment is expected at list position 1.
        assertEquals("好好笑", text(row(screen, 1), R.id.tvComment));

        postComment(activity, row(screen, 1).findViewById(R.id.layoutReplyComment), "同感", 2);
        JsonObject reply = rows("comments").get(1);
        // A reply stores the parent's cId as its pId, and its row shows the parent author's
        // nickname followed by the parent text.
        assertEquals(comment.get("cId").getAsInt(), reply.get("pId").getAsInt());
        assertEquals("一片叶子：好好笑", text(row(screen, 2), R.id.tvParentContent));

        // A later comment on the emoticon answers no earlier comment.
        postComment(activity, activity.findViewById(R.id.layoutComment), "再看一遍", 3);
        // A comment opened from layoutComment has no pId, and the comment counter then reads 3.
        assertFalse(rows("comments").get(2).has("pId"));
        assertEquals("3", text(activity.findViewById(R.id.layoutComment), R.id.tvComment));
    }

    @Test
    public void zamAndCollectFromDetailsEachChangeOnlyTheirOwnAndReachTheList() throws Exception {
        EmotDetailsActivity activity = openDetails();
        View zan = activity.findViewById(R.id.layoutZan);
        View collect = activity.findViewById(R.id.layoutCollect);
        // A zan checks the flower box and sets its count to 1 while leaving collect untouched.
        zan.performClick();
        waitFor(() -> rows("zams").size() == 1);
        assertEquals("1", text(zan, R.id.tvZamNum));
        assertEquals("0", text(collect, R.id.tvCollectNum));
        assertTrue(((CheckBox) zan.findViewById(R.id.checkFlower)).isChecked());
        assertFalse(((CheckBox) collect.findViewById(R.id.checkCollect)).isChecked());
        assertTrue(rows("collects").isEmpty());

        collect.performClick();
        waitFor(() -> rows("collects").size() == 1);
        assertEquals("1", text(collect, R.id.tvCollectNum));
        assertEquals("1", text(zan, R.id.tvZamNum));
        assertEquals(1, rows("zams").size());
        // A second tap on collect removes the stored collect and sets the count back to 0.
        collect.performClick();
        waitFor(() -> rows("collects").isEmpty());
        assertEquals("0", text(collect, R.id.tvCollectNum));

        // layoutLeft closes the details screen; its result is then handed to the list with
        // RESULT_OK by hand.
        activity.findViewById(R.id.layoutLeft).performClick();
        shadowOf(list).receiveResult(detailsIntent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        idle();
        View item = row(pagerPage(list, 0).getView(), "笑到停不下来");
        // After the result the list row shows the flower checked with count 1.
        assertTrue(((CheckBox) item.findViewById(R.id.cbFlower)).isChecked());
        assertEquals("1", text(item, R.id.cbFlower));
    }

    @Test
    public void publishesOnePictureFromTheCentreMenu() throws Exception {
        loginAs("candy01", "secret1");
        grantStorage();
        putPictures(1);
        HomepageActivity home = chooseFromCentreMenu(R.id.tvReleaseEmot);
        // The gallery pick is answered first, which then opens the publish screen.
        answerGallery(home);
        ReleaseEmotActivity activity = next(home, ReleaseEmotActivity.class);
        waitFor(() -> activity.findViewById(R.id.typeGroup) != null);
        RadioGroup types = activity.findViewById(R.id.typeGroup);
        // Three type choices are expected.
        assertEquals(3, types.getChildCount());

        View send = activity.findViewById(R.id.layoutRight);
        // Sending checks the description before the type, each failure shown as a toast.
        send.performClick();
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.titleEdit)).setText("小狗跑跑");
        send.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        types.getChildAt(1).performClick();
        send.performClick();
        // Five emots means one more than the four the list shows; the new one is last, at index 4.
        waitFor(() -> rows("emots").size() == 5 && activity.isFinishing());
        JsonObject emot = rows("emots").get(4);
        assertEquals("小狗跑跑", emot.get("title").getAsString());
        assertEquals(2, emot.get("typeId").getAsInt());
        assertEquals(1, emot.get("uid").getAsInt());
        // The stored width and height are the expected pixel size of the published picture.
        assertEquals(60, emot.get("width").getAsInt());
        assertEquals(40, emot.get("height").getAsInt());
        String key = rows("uploads").get(0).get("key").getAsString();
        // The picture URL is the image host prefix followed by the key of the first stored upload.
        assertEquals("http://images.example/" + key, emot.get("emotUrls").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
