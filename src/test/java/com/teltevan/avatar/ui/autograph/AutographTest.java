/*
 * Robolectric tests for the signature screens: the type-tabbed list, search, the details screen
 * with comments, and the flower (zam) and collect buttons, all against the stub server's store.
 * Each test builds the activities, drives views by click, and reads the resulting rows or toasts.
 * The static helpers below wait for asynchronous loads and layout before reading rows, and other
 * test classes reuse them, so the waits must stay inside the helpers. Store checks go through
 * `rows` or `server.store` and are polled with `waitFor`, because requests finish after the tap
 * returns.
 */
package com.teltevan.avatar.ui.autograph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Signatures: browsing by type, search, details with comments, zams and collects. */
public class AutographTest extends AppTestCase {

    /** Lets the clock run on a little, so that frames lay the views out and timers fire. */
    static void settle() {
        // The 600 ms of simulated time only advances the main looper. Work on other threads is
        // reached by the `waitFor` calls around it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The list of the pager's page, once it shows rows. */
    static RecyclerView page(AutographActivity activity, int position) throws Exception {
        // `pagerPage` gives the fragment at the pager position, and its view holds that page's own
        // list.
        View root = pagerPage(activity, position).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // A non-zero item count only shows that data arrived. `settle` then lets layout bind view
        // holders, without which `row` could find no holder.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
        return list;
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Rows off screen have no holder, so the list scrolls first and `settle` runs a layout
        // pass. After that, `findViewHolderForAdapterPosition` can return the bound row.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Zam and collect are check boxes, so their checked state shows whether the action took
     * effect, for example whether a guest's tap was refused.
     */
    static boolean checked(View root, int id) {
        return ((CheckBox) root.findViewById(id)).isChecked();
    }

    static boolean checked(Activity activity, int id) {
        return checked(activity.getWindow().getDecorView(), id);
    }

    /** Whether a view under root shows the text. */
    static boolean shows(View root, String text) {
        // Matches the whole text exactly and recurses depth first through view groups, stopping at
        // the first match. A view that is not a `TextView` and has no children gives false.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static AutographActivity openList() throws Exception {
        // The tab count is used as the sign that the types arrived. Only after that can pages be
        // looked up by position.
        AutographActivity activity = Robolectric.buildActivity(AutographActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Five tabs are the two fixed ones followed by the signature types from the store.
        waitFor(() -> tabs.getTabCount() == 5);
        return activity;
    }

    @Test
    public void browsesByTypeWithHottestAndNewestFirst() throws Exception {
        // The controller is kept so the activity can later be recreated as the system would.
        ActivityController<AutographActivity> controller = Robolectric.buildActivity(AutographActivity.class).setup();
        AutographActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 5);
        // Positions 0 and 1 hold the fixed orderings, and the stored types start at position 2.
        assertEquals("最热", tabs.getTabAt(0).getText());
        assertEquals("最新", tabs.getTabAt(1).getText());
        assertEquals("伤感", tabs.getTabAt(2).getText());
        RecyclerView hottest = page(activity, 0);
        // The hottest page lists four works. Row 2 is one shown with a single image, so its
        // dynamic layout must stay hidden.
        assertEquals(4, hottest.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(hottest, 2).findViewById(R.id.singleImageLayout).getVisibility());
        assertEquals(View.GONE, row(hottest, 2).findViewById(R.id.dynamicLayout).getVisibility());
        // A long press copies and is consumed, so lifting the finger opens no details.
        assertTrue(row(hottest, 2).performLongClick());

        // Selecting a tab alone does not wait. `page` waits for that page's list to fill.
        tabs.getTabAt(2).select();
        RecyclerView sad = page(activity, 2);
        assertEquals(2, sad.getAdapter().getItemCount());
        // Row 0 of the type page is the newer of its two works, which checks newest-first order
        // within a type.
        View newest = row(sad, 0);
        assertEquals("沉默是最好的回答", text(newest, R.id.contentText));
        assertEquals("石头", text(newest, R.id.nickname));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.imageGrid).getVisibility());
        assertEquals("后来的我们，都走散在人海", text(row(sad, 1), R.id.contentText));

        tabs.getTabAt(4).select();
        // Tab 4 holds a lovers pair, which uses its own layout with a second content line.
        View lovers = row(page(activity, 4), 0);
        assertEquals(View.VISIBLE, lovers.findViewById(R.id.loversContentLayout).getVisibility());
        assertEquals("你是我的小确幸", text(lovers, R.id.loversContentText1));

        // Rebuilt by the system, a page still lists its own type.
        tabs.getTabAt(2).select();
        // Visiting the page first makes the pager build it, so the recreate has a page for that
        // type to restore.
        page(activity, 2);
        // `recreate` destroys and rebuilds the activity, and the rebuilt pager must still bind
        // position 2 to the same type.
        AutographActivity rebuilt = controller.recreate().get();
        assertEquals("沉默是最好的回答", text(row(page(rebuilt, 2), 0), R.id.contentText));
    }

    @Test
    public void zamAndCollectFromTheListNeedALoginAndReachTheServer() throws Exception {
        // No `loginAs` has run here, so the list is seen as a guest.
        AutographActivity guestView = openList();
        View guestRow = row(page(guestView, 0), 0);
        guestRow.findViewById(R.id.zamButton).performClick();
        // The guest's tap leaves the box unchecked, starts the login screen and writes nothing to
        // the store.
        assertFalse(checked(guestRow, R.id.zamButton));
        assertEquals(SelectLoginActivity.class.getName(),
                shadowOf(guestView).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rows("zams", 2).isEmpty());

        loginAs("leaf002", "secret2");
        AutographActivity activity = openList();
        RecyclerView list = page(activity, 0);
        View stones = row(list, 0);
        // The zam and collect taps update the row at once. The store rows appear later, hence the
        // `waitFor`.
        stones.findViewById(R.id.zamButton).performClick();
        stones.findViewById(R.id.collectButton).performClick();
        // The zam box's own text carries the count, going from 0 to 1 with this tap.
        assertEquals("1", text(stones, R.id.zamButton));
        waitFor(() -> rows("zams", 2).size() == 1 && rows("collects", 2).size() == 1);
        // The first hottest work has id 4, and the collect row carries the logged-in user's id 2.
        assertEquals(4, Store.intOf(rows("zams", 2).get(0), "itemId"));
        assertEquals(2, Store.intOf(rows("collects", 2).get(0), "userId"));

        // A flower can't be taken back; a second tap on collect takes the work out of the collection.
        stones.findViewById(R.id.zamButton).performClick();
        // A second zam keeps the box checked and only raises a toast, while the second collect
        // removes the stored row.
        assertTrue(checked(stones, R.id.zamButton));
        assertEquals("你已经给作者送过小花了", ShadowToast.getTextOfLatestToast());
        stones.findViewById(R.id.collectButton).performClick();
        waitFor(() -> rows("collects", 2).isEmpty());

        // Row 1 is a work of the logged-in user, so collect is refused with a toast and the box
        // stays unchecked.
        View own = row(list, 1);
        own.findViewById(R.id.collectButton).performClick();
        assertEquals("不能收藏自己的作品", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(own, R.id.collectButton));
    }

    @Test
    public void searchFindsBothLinesOfAPairAndTellsWhenNothingMatches() throws Exception {
        loginAs("candy01", "secret1");
        AutographSearchActivity activity = Robolectric.buildActivity(AutographSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.etSearch);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // An empty box stops at the toast before any request goes out.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        search.setText("小确幸");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword occurs in a pair's second line, while `loversContentText` shows its first
        // line, so this single hit shows that search covers both lines.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View pair = row(list, 0);
        assertEquals("你是我的小幸运", text(pair, R.id.loversContentText));
        pair.findViewById(R.id.zamButton).performClick();
        waitFor(() -> rows("zams", 2).size() == 1);
        // A zam from the search list is stored against that pair's id, 3.
        assertEquals(3, Store.intOf(rows("zams", 2).get(0), "itemId"));

        search.setText("不存在的话");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the list is hidden and the no-data text quotes the keyword. A later match
        // must show the list again and hide that layout.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals("没有找到“不存在的话“相关的内容", text(activity, R.id.tvNoData));
        search.setText("小确幸");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoData).getVisibility());
    }

    /** Opens the details of a row of the hottest list, as the list does. */
    static AutographDetailsActivity openDetails(AutographActivity list, int position) throws Exception {
        row(page(list, 0), position).performClick();
        // The list starts details for a result. That request is read here and passed to
        // Robolectric to build the details activity, and test 199 later returns its result.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        AutographDetailsActivity details = Robolectric.buildActivity(AutographDetailsActivity.class, intent).setup().get();
        // The placeholder for no comments marks that the details finished loading.
        waitFor(() -> shows(details.findViewById(R.id.recyclerView), "暂无评论"));
        return details;
    }

    @Test
    public void detailsTakeCommentsAndRepliesAndTheListShowsTheCount() throws Exception {
        loginAs("leaf002", "secret2");
        AutographActivity list = openList();
        AutographDetailsActivity details = openDetails(list, 0);
        // Row 0 of the details list is the work itself, and comments follow from row 1.
        assertEquals("沉默是最好的回答", text(details.findViewById(R.id.recyclerView), R.id.normalContent));
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        assertTrue(row(comments, 0).findViewById(R.id.normalContentLayout).performLongClick());

        // `commentButton` starts a top-level comment, and `layoutReplyComment` on a row starts a
        // reply to that comment.
        details.findViewById(R.id.commentButton).performClick();
        sendComment(details, "写得真好");
        // The count view updates only once the server answers, so each step waits for it before
        // the next comment.
        waitFor(() -> "1".equals(text(details, R.id.commentCount)));
        assertEquals("写得真好", text(row(comments, 1), R.id.tvComment));

        row(comments, 1).findViewById(R.id.layoutReplyComment).performClick();
        sendComment(details, "谢谢");
        waitFor(() -> "2".equals(text(details, R.id.commentCount)));
        details.findViewById(R.id.commentButton).performClick();
        sendComment(details, "再来一句");
        waitFor(() -> "3".equals(text(details, R.id.commentCount)));

        List<JsonObject> stored = rows("comments", 2);
        // Stored comments keep their order. The first points at work 4 and user 2, the reply's
        // `pId` is the first comment's `cId`, and the later top-level comment has no `pId`.
        assertEquals(4, Store.intOf(stored.get(0), "postId"));
        assertEquals(2, Store.intOf(stored.get(0), "cUid"));
        assertEquals(Store.intOf(stored.get(0), "cId"), Store.intOf(stored.get(1), "pId"));
        assertFalse(stored.get(2).has("pId"));
        // The reply's row shows its parent as author, a full-width colon, then the parent's text.
        assertEquals("一片叶子：写得真好", text(row(comments, 2), R.id.tvParentContent));

        details.findViewById(R.id.layoutLeft).performClick();
        // Passing the details' result code and intent back lets the list update the row's comment
        // count to 3 without reloading.
        shadowOf(list).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("3", text(row(page(list, 0), 0), R.id.commentNum));
    }

    @Test
    public void detailsGiveOneFlowerAndToggleTheCollection() throws Exception {
        loginAs("sunny03", "secret3");
        // Row 3 of the hottest list opens the work with id 1.
        AutographDetailsActivity details = openDetails(openList(), 3);

        details.findViewById(R.id.zamButton).performClick();
        // On the details screen the count follows the tap right away, while the store row appears
        // later.
        assertTrue(checked(details, R.id.zamBox));
        assertEquals("1", text(details, R.id.zamCount));
        waitFor(() -> rows("zams", 2).size() == 1);
        details.findViewById(R.id.zamButton).performClick();
        assertEquals("你已经给作者送过小花了", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.collectButton).performClick();
        assertEquals("1", text(details, R.id.collectCount));
        waitFor(() -> rows("collects", 2).size() == 1);
        assertEquals(1, Store.intOf(rows("collects", 2).get(0), "itemId"));
        details.findViewById(R.id.collectButton).performClick();
        // Collect toggles off and its row goes, but the earlier flower stays, which the final
        // assertion checks.
        assertFalse(checked(details, R.id.collectBox));
        waitFor(() -> rows("collects", 2).isEmpty());
        assertEquals(1, rows("zams", 2).size());
    }
}
