/*
 * Tests the nickname screens. Types come in as tabs over a pager, each page lists its type and
 * loads more on scroll, and rows take zams, collects and long-press copying, while the search
 * screen matches either half of a pair. openTab waits for the tabs, selects one and waits for its
 * page's list to be non-empty, and row scrolls to a position so its holder exists before the view
 * is returned. Results are checked on screen, in toasts, in the clipboard and in the zams and
 * collects tables.
 */
package com.teltevan.avatar.ui.nickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browsing by type, searching, copying, and zams and collects from the lists. */
public class NicknameBrowseTest extends AppTestCase {

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** The row at position i once laid out. */
    static View row(RecyclerView list, int i) {
        // The first idle lets pending layout finish so the scroll acts on a laid-out list, and the
        // second lays out the target row. Without a holder at i, findViewHolderForAdapterPosition
        // returns null and this throws.
        idle();
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The nickname activity showing the page of the given tab. */
    static RecyclerView openTab(NicknameActivity activity, int tab) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // getTabAt would return null before the tabs are added, so their arrival is awaited first.
        waitFor(() -> tabs.getTabCount() > 0);
        tabs.getTabAt(tab).select();
        idle();
        RecyclerView list = list(pagerPage(activity, tab).getView());
        // Requires a non-null adapter and at least one row, so openTab can't open a tab that is
        // expected to be empty.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void typesAreTabsAndEachPageListsItsTypeAndLoadsMore() throws Exception {
        // Sixteen more games by user 2 under type 4, stamped 1800000000000 plus i. The newest,
        // 游戏名15, heads the list, and the other game, 峡谷之巅, comes last at row 16.
        for (int i = 0; i < 16; i++) {
            JsonObject nickname = new JsonObject();
            nickname.addProperty("uid", 2);
            nickname.addProperty("typeId", 4);
            nickname.addProperty("content", "游戏名" + i);
            nickname.addProperty("lovers", false);
            nickname.addProperty("createtime", String.valueOf(1800000000000L + i));
            // insert gives each record its own nid.
            server.store.insert("nicknames", "nid", nickname);
        }
        NicknameActivity activity = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView lovers = openTab(activity, 4);
        // Six tabs: 最热 first and 情侣 at index 4, whose page holds two pairs.
        assertEquals(6, tabs.getTabCount());
        assertEquals("最热", tabs.getTabAt(0).getText());
        assertEquals("情侣", tabs.getTabAt(4).getText());
        assertEquals(2, lovers.getAdapter().getItemCount());
        View first = row(lovers, 0);
        assertEquals("南有乔木", text(first, R.id.tvNickname2));
        assertEquals("北有星辰", text(first, R.id.tvNickname3));
        assertEquals("糖果", text(first, R.id.tvNickName));
        // A pair row shows both halves and hides the single-nickname layout.
        assertEquals(View.GONE, first.findViewById(R.id.layoutNickname).getVisibility());

        // 17 games: a full first page of 15 with the footer, whose showing loads the other 2.
        RecyclerView games = openTab(activity, 5);
        assertEquals("游戏名15", text(row(games, 0), R.id.tvNickname1));
        // Row 15 is the footer after the first 15 rows, and bringing it on screen loads the
        // remaining two.
        row(games, 15);
        waitFor(() -> games.getAdapter().getItemCount() == 17);
        assertEquals("峡谷之巅", text(row(games, 16), R.id.tvNickname1));
    }

    @Test
    public void zamAndCollectFromTheListToggleFlagsAndCounts() throws Exception {
        loginAs("leaf002", "secret2");
        NicknameActivity activity = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        // leaf002 is user 2, and row 0 of tab 3 is a work by user 1, which the zam records as
        // creator.
        RecyclerView list = openTab(activity, 3);
        CheckBox flower = row(list, 0).findViewById(R.id.cbFlower);
        CheckBox collect = row(list, 0).findViewById(R.id.cbCollect);
        flower.performClick();
        collect.performClick();
        waitFor(() -> server.store.table("collects").size() == 1 && server.store.table("zams").size() == 1);
        assertTrue(flower.isChecked());
        // Both counts on the row go from 0 to 1 without a reload.
        assertEquals("1", flower.getText().toString());
        assertEquals("1", collect.getText().toString());
        assertEquals(1, server.store.table("zams").get(0).get("creatorId").getAsInt());
        // The same map is reused, so the second request carries userId 2 as well as creatorId 1.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", 2);
        // The collect is read back through the app's own ApiService from the store, and
        // blockingFirst waits for the first response.
        assertEquals("樱花落满肩", ApiService.getInstance().getUserCollectNicknameList(params)
                .blockingFirst().getData().getResult().get(0).getContent());
        params.put("creatorId", 1);
        assertEquals(2, ApiService.getInstance().getNicknameListByCreatorId(params).blockingFirst().getData().getResult().size());

        // A flower is given once; a second tap on collect takes the nickname out again.
        flower.performClick();
        // The flower stays checked and no second zam is written, whereas the second collect tap
        // removes the collect and its count falls to 0.
        assertEquals("你已经给作者送过小花了", ShadowToast.getTextOfLatestToast());
        assertTrue(flower.isChecked());
        collect.performClick();
        waitFor(() -> server.store.table("collects").isEmpty());
        assertEquals("0", collect.getText().toString());
        assertEquals(1, server.store.table("zams").size());

        // Their own work can't be collected.
        RecyclerView boys = openTab(activity, 2);
        CheckBox own = row(boys, 0).findViewById(R.id.cbCollect);
        own.performClick();
        assertEquals("不能收藏自己的作品", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isChecked());
    }

    @Test
    public void guestIsSentToLogInAndNothingIsStored() throws Exception {
        NicknameActivity activity = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        RecyclerView list = openTab(activity, 0);
        CheckBox flower = row(list, 0).findViewById(R.id.cbFlower);
        flower.performClick();
        idle();
        // A guest's flower tap leaves the box unchecked and shows a toast. The login screen's
        // intent is read from the application's shadow rather than the activity's.
        assertFalse(flower.isChecked());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store.table("zams").isEmpty());
    }

    @Test
    public void longPressCopiesTheNicknameOrThePair() throws Exception {
        NicknameActivity activity = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        RecyclerView list = openTab(activity, 4);
        // The long press is consumed: lifting the finger opens no details.
        assertTrue(row(list, 1).performLongClick());
        idle();
        // The copy dialog lives in the page fragment's child fragment manager, not the activity's.
        DialogFragment copy = (DialogFragment) pagerPage(activity, 4).getChildFragmentManager().findFragmentByTag("copy");
        // Tapping the dialog copies the pair with its halves joined by two spaces, shows a toast
        // and dismisses the dialog.
        copy.getView().performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你是风儿  我是沙", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.isAdded());
    }

    @Test
    public void searchFindsEitherHalfAndTurnsAwayAnEmptyField() throws Exception {
        loginAs("candy01", "secret1");
        NicknameActivity home = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        home.findViewById(R.id.layoutRight).performClick();
        NicknameSearchActivity activity = next(home, NicknameSearchActivity.class);
        EditText field = activity.findViewById(R.id.etSearch);
        // A field of only spaces counts as empty, so the search is refused with a toast asking for
        // a keyword.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        // 沙 is the second half of a pair, and the row it finds shows the first half. Collecting
        // from that row writes itemId 3.
        field.setText("沙");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = list(activity.getWindow().getDecorView());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View found = row(list, 0);
        assertEquals("你是风儿", text(found, R.id.tvNickname2));
        found.findViewById(R.id.cbCollect).performClick();
        found.findViewById(R.id.cbFlower).performClick();
        waitFor(() -> server.store.table("collects").size() == 1 && server.store.table("zams").size() == 1);
        assertEquals(3, server.store.table("collects").get(0).get("itemId").getAsInt());
        // The flower box's text is its count, 1 after the one zam.
        assertEquals("1", text(found, R.id.cbFlower));

        field.setText("无此网名");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView noData = activity.findViewById(R.id.tvNoData);
        waitFor(() -> noData.isShown());
        // The no-data text quotes the keyword that found nothing.
        assertEquals("没有找到“无此网名“相关的内容", noData.getText().toString());
        field.setText("沙");
        // A later search with results hides the no-data layout and shows the list again.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoData).getVisibility());
    }
}
