/*
 * Robolectric tests for avatar browsing, keyword and label search, the details screen, zams,
 * collects, comments and publishing, run against the stub server store. row scrolls a list and
 * advances the main looper so the wanted row is laid out before it is read. search fires the
 * keyboard's search action on a fresh search screen. details fetches a real avatar through
 * ApiService and hands it over as an extra, the way a list does. Each test reads back the stored
 * rows to check what was sent, besides the views.
 */
package com.teltevan.avatar.ui.head;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class AvatarTest extends AppTestCase {

    /** Row i of a list, after the list has laid out its rows. */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        // Scrolling only requests a layout; advancing the paused main looper by 100 ms lets the
        // layout run, so the view holder exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static AvatarSearchActivity search(String keyword) throws Exception {
        AvatarSearchActivity activity = Robolectric.buildActivity(AvatarSearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.etSearch);
        input.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the screen's editor listener just as
        // the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    /** The list of the first page, once it shows the given number of rows. */
    private static RecyclerView firstPage(AvatarActivity activity, int count) throws Exception {
        // The list may be absent until the first page's fragment has its view, so the null check
        // comes before reading the adapter.
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == count);
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void browsesByTypeWithHottestAndNewestFirst() throws Exception {
        AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The hottest tab shows four avatars, and its first row is the one checked below.
        RecyclerView hottest = firstPage(activity, 4);
        assertEquals("最热", tabs.getTabAt(0).getText());
        assertEquals("最新", tabs.getTabAt(1).getText());
        assertEquals("动漫", tabs.getTabAt(5).getText());
        // Six tabs means the hottest and newest tabs followed by four type tabs, and the fifth
        // type sits at index 5.
        assertEquals(6, tabs.getTabCount());
        View first = row(hottest, 0);
        assertEquals("搞怪的动漫猫", text(first, R.id.tvTitle));
        assertEquals("可爱 · 搞笑", text(first, R.id.tvLabel));
        assertEquals("8", text(first, R.id.tvImageNum));
        // Row 0's title, label text, image count and grid are checked; the grid adapter holds 3
        // entries.
        assertEquals(3, ((GridView) first.findViewById(R.id.gridView)).getAdapter().getCount());

        tabs.getTabAt(3).select();
        idle();
        Fragment page = pagerPage(activity, 3);
        RecyclerView boys = page.getView().findViewById(R.id.recyclerView);
        // A page that was not yet shown has no adapter until it loads, hence the null check.
        waitFor(() -> boys.getAdapter() != null && boys.getAdapter().getItemCount() == 1);
        assertEquals("篮球少年", text(row(boys, 0), R.id.tvTitle));
    }

    @Test
    public void zamsAndCollectsFromTheListOnceLoggedIn() throws Exception {
        AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        RecyclerView list = firstPage(activity, 4);
        // A guest is sent to log in and nothing is sent.
        CheckBox flower = row(list, 1).findViewById(R.id.cbFlower);
        flower.performClick();
        // As a guest the tap starts the login screen and leaves the box unchecked, so nothing is
        // sent.
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!flower.isChecked());

        loginAs("leaf002", "secret2");
        // Row 1 of the hottest list is avatar 3 of user 3.
        flower.performClick();
        // The zam and the collect are sent together and both stored rows are awaited, since the
        // two replies can arrive in either order.
        row(list, 1).findViewById(R.id.cbCollect).performClick();
        waitFor(() -> rows("zams", 1).size() == 1 && rows("collects", 1).size() == 1);
        JsonObject zam = rows("zams", 1).get(0);
        assertEquals(3, Store.intOf(zam, "itemId"));
        assertEquals(2, Store.intOf(zam, "userId"));
        // creatorId is the avatar's author, 3, while userId is the logged-in account, 2.
        assertEquals(3, Store.intOf(zam, "creatorId"));
        assertEquals(3, Store.intOf(rows("collects", 1).get(0), "itemId"));
        // The row is looked up again so the count is read from the view the list currently binds
        // at position 1.
        assertEquals("1", ((CheckBox) row(list, 1).findViewById(R.id.cbFlower)).getText().toString());

        // A flower is not taken back, and one's own work is not collected.
        flower.performClick();
        assertEquals("你已经给作者送过小花了", ShadowToast.getTextOfLatestToast());
        assertTrue(flower.isChecked());
        // Row 2 holds an avatar by the logged-in user 2, so collecting it is refused with a toast.
        CheckBox own = row(list, 2).findViewById(R.id.cbCollect);
        own.performClick();
        assertEquals("不能收藏自己的作品", ShadowToast.getTextOfLatestToast());
        assertTrue(!own.isChecked());
        // Running pending work before counting shows that neither refused tap stored anything.
        idle();
        assertEquals(1, rows("zams", 1).size());
        assertEquals(1, rows("collects", 1).size());
    }

    @Test
    public void searchesByKeywordAndCollectsFromTheResults() throws Exception {
        loginAs("sunny03", "secret3");
        AvatarSearchActivity activity = search("篮球");
        // The no-data layout stays hidden while results exist.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoData).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("篮球少年", text(row(list, 0), R.id.tvTitle));
        row(list, 0).findViewById(R.id.cbCollect).performClick();
        waitFor(() -> rows("collects", 1).size() == 1);
        assertEquals(2, Store.intOf(rows("collects", 1).get(0), "itemId"));
        // userId 3 is the account logged in for this test, and itemId 2 is the avatar the search
        // found.
        assertEquals(3, Store.intOf(rows("collects", 1).get(0), "userId"));

        EditText input = activity.findViewById(R.id.etSearch);
        // A keyword of only spaces is rejected with a toast and no request, so the list keeps its
        // results.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        input.setText("火星");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no matches hides the list and shows a message that quotes the keyword.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals("没有找到“火星“相关的内容", text(activity.findViewById(R.id.layoutNoData), R.id.tvNoData));
        input.setText("篮球");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A later search with matches shows the list again and hides the message.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoData).getVisibility());
    }

    @Test
    public void detailsShowImagesAndLabelsAndATappedLabelListsItsAvatars() throws Exception {
        // No login is needed to open the details or to tap a label.
        AvatarSearchActivity found = search("樱花");
        RecyclerView results = found.findViewById(R.id.recyclerView);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        AvatarDetailsActivity details = next(found, AvatarDetailsActivity.class);
        RecyclerView list = noComments(details);
        View header = row(list, 0);
        assertEquals("樱花树下的女孩", text(header, R.id.tvTitle));
        assertEquals("糖果", text(header, R.id.tvNickname));
        // The header's grid shows all six images of the avatar.
        assertEquals(6, ((GridView) header.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals("唯美", text(header, R.id.tvLabel2));

        // Tapping a label opens the search screen for that label, and the screen shows the label
        // as its title.
        header.findViewById(R.id.tvLabel2).performClick();
        AvatarSearchActivity byLabel = next(details, AvatarSearchActivity.class);
        RecyclerView labelled = byLabel.findViewById(R.id.recyclerView);
        // The label matches two avatars, and the newer one is listed first.
        waitFor(() -> labelled.getAdapter().getItemCount() == 2);
        assertEquals("一人一半的情侣头像", text(row(labelled, 0), R.id.tvTitle));
        assertEquals("樱花树下的女孩", text(row(labelled, 1), R.id.tvTitle));
        assertEquals("唯美", text(byLabel.findViewById(R.id.toolBarLayout), R.id.titleText));
    }

    /** The details of avatar 1 (by user 1), opened as a list opens them. */
    private static AvatarDetailsActivity details() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", 1);
        params.put("userId", 2);
        // The list is fetched for typeId 1 with userId 2, the account the calling tests log in
        // with, and blockingFirst waits for the reply before the screen is built.
        AvatarInfo avatar = ApiService.getInstance().getAvatarList(params).blockingFirst().getData().getResult().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarDetailsActivity.class);
        intent.putExtra("avatarInfo", avatar);
        return Robolectric.buildActivity(AvatarDetailsActivity.class, intent).setup().get();
    }

    /** The details' list, once it shows the header and the word that there are no comments yet. */
    private static RecyclerView noComments(AvatarDetailsActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two rows are the header and the empty-comments row; the second condition tells that row
        // apart from a footer, which has no tvNoData.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 1).findViewById(R.id.tvNoData) != null);
        assertEquals("暂无评论", text(row(list, 1), R.id.tvNoData));
        return list;
    }

    @Test
    public void commentsAndRepliesOnDetails() throws Exception {
        loginAs("leaf002", "secret2");
        AvatarDetailsActivity activity = details();
        RecyclerView list = noComments(activity);

        activity.findViewById(R.id.layoutComment).performClick();
        // A comment of only spaces is refused with a toast, and the box stays open for the next
        // send.
        sendComment(activity, "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        sendComment(activity, "真好看");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 2 because the first comment replaces the empty-comments row.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 1).findViewById(R.id.tvNoData) == null);
        assertEquals("真好看", text(row(list, 1), R.id.tvComment));
        assertEquals("1", text(activity.findViewById(R.id.layoutComment), R.id.tvComment));
        JsonObject comment = rows("comments", 1).get(0);
        assertEquals(1, Store.intOf(comment, "postId"));
        assertEquals(2, Store.intOf(comment, "cUid"));
        // A comment without a parent is addressed to the avatar's author, user 1.
        assertEquals(1, Store.intOf(comment, "replyUserId"));

        row(list, 1).findViewById(R.id.layoutReplyComment).performClick();
        sendComment(activity, "谢谢");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A reply shows its parent as the parent author's nickname, a colon and the parent's text.
        assertEquals("一片叶子：真好看", text(row(list, 2), R.id.tvParentContent));
        JsonObject reply = rows("comments", 1).get(1);
        // The reply's pId is the parent's cId, and its replyUserId is the parent's author, here
        // the same user 2.
        assertEquals(Store.intOf(comment, "cId"), Store.intOf(reply, "pId"));
        assertEquals(2, Store.intOf(reply, "replyUserId"));
        assertEquals("谢谢", Store.strOf(reply, "content"));
    }

    @Test
    public void zamsAndCollectsOnDetailsAndReturnsTheCounts() throws Exception {
        loginAs("leaf002", "secret2");
        AvatarDetailsActivity activity = details();
        activity.findViewById(R.id.layoutZan).performClick();
        activity.findViewById(R.id.layoutCollect).performClick();
        // Both counts are read from the window's decor view because the zam and collect numbers
        // sit inside the bottom bar's layouts.
        waitFor(() -> rows("zams", 1).size() == 1 && rows("collects", 1).size() == 1);
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tvZamNum));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tvCollectNum));
        activity.findViewById(R.id.layoutZan).performClick();
        assertEquals("你已经给作者送过小花了", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.layoutCollect).performClick();
        // A second collect tap removes the collect, while a second zam is refused and the zam
        // remains.
        waitFor(() -> rows("collects", 1).isEmpty());
        assertEquals(1, rows("zams", 1).size());

        activity.findViewById(R.id.layoutLeft).performClick();
        // Going back sets the result to the updated avatar: zammed, not collected, with one zam.
        AvatarInfo result = (AvatarInfo) shadowOf(activity).getResultIntent().getSerializableExtra("avatarInfo");
        assertEquals(1, result.getIsZam());
        assertEquals(0, result.getIsCollect());
        assertEquals(1, result.getZamNum());
    }

    /** The launcher, after its centre menu's avatar item opened the gallery and the user picked. */
    private static HomepageActivity pickForAvatars() {
        HomepageActivity home = chooseFromCentreMenu(R.id.tvReleaseHead);
        answerGallery(home);
        return home;
    }

    @Test
    public void publishesSixPickedImagesUnderATypeAndLabel() throws Exception {
        // Storage access and six local pictures must exist before the gallery can return a pick.
        grantStorage();
        putPictures(6);
        loginAs("leaf002", "secret2");
        HomepageActivity home = pickForAvatars();
        ReleaseHeadActivity activity = next(home, ReleaseHeadActivity.class);
        waitFor(() -> activity.findViewById(R.id.typeGroup) != null);
        RadioGroup types = activity.findViewById(R.id.typeGroup);
        // The four radio buttons are the avatar types, and the label layout holds five labels; the
        // fourth type button stands for typeId 4.
        assertEquals(4, types.getChildCount());
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.labelLayout)).getChildCount());
        types.getChildAt(3).performClick();
        ((LinearLayout) activity.findViewById(R.id.labelLayout)).getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.titleEdit)).setText("我的猫猫头");
        // A failed submit keeps what was uploaded; the next tap sends it again without uploading.
        JsonObject type = server.store.find("avatarTypes", "id", 4);
        // Removing type 4 makes the submit fail after the images are already uploaded.
        server.store.table("avatarTypes").remove(type);
        activity.findViewById(R.id.layoutRight).performClick();
        waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        // One token row means the images were uploaded once, and the retry leaves it at one, so
        // the uploads are reused.
        assertEquals(1, server.store.table("tokens").size());
        server.store.table("avatarTypes").add(type);
        activity.findViewById(R.id.layoutRight).performClick();
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("tokens").size());

        // The four seeded avatars are followed by the new one, aid 5, owned by user 2.
        JsonObject avatar = server.store.find("avatars", "aid", 5);
        assertEquals(2, Store.intOf(avatar, "uid"));
        assertEquals(4, Store.intOf(avatar, "typeId"));
        assertEquals("可爱", Store.strOf(avatar, "labelNames"));
        // The image addresses are stored as one comma-joined string, one per upload.
        String[] urls = Store.strOf(avatar, "avatarUrls").split(",");
        assertEquals(6, urls.length);
        assertEquals(6, server.store.table("uploads").size());
        // Each address is the CDN base followed by the key the upload was stored under.
        assertEquals("http://cdn.example/" + Store.strOf(server.store.table("uploads").get(0), "key"), urls[0]);

        Map<String, Object> params = new HashMap<>();
        params.put("typeId", 4);
        // The type listing returns the new avatar first.
        assertEquals("我的猫猫头", ApiService.getInstance().getAvatarList(params).blockingFirst().getData().getResult().get(0).getTitle());
        Intent intent = new Intent(home, AvatarSearchActivity.class).putExtra("label", "可爱");
        RecyclerView labelled = Robolectric.buildActivity(AvatarSearchActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        // The label now matches three avatars, and the new one comes first.
        waitFor(() -> labelled.getAdapter().getItemCount() == 3);
        assertEquals("我的猫猫头", text(row(labelled, 0), R.id.tvTitle));
    }

    @Test
    public void publishingWantsATitleATypeAndSixImages() throws Exception {
        grantStorage();
        putPictures(5);
        loginAs("leaf002", "secret2");
        // The gallery asks for six at least, so five pictures open no publish screen.
        HomepageActivity home = pickForAvatars();
        // With five pictures the gallery is still the next screen started, not the publish screen.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ArrayList<LocalMedia> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath("/sdcard/Pictures/picture" + i + ".png");
            five.add(media);
        }
        // Opening the publish screen directly with five images is the only way to reach its own
        // count check.
        Intent intent = new Intent(home, ReleaseHeadActivity.class).putExtra("selectList", (Serializable) five);
        ReleaseHeadActivity activity = Robolectric.buildActivity(ReleaseHeadActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.typeGroup) != null);
        // The checks run in order: title first, then type, then the six-image minimum, each with
        // its own toast.
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.titleEdit)).setText("五张");
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) activity.findViewById(R.id.typeGroup)).getChildAt(0).performClick();
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("发布头像必须6张以上", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(4, server.store.table("avatars").size());
        // Four avatars and no token show that a refused publish neither uploads nor stores
        // anything.
        assertTrue(server.store.table("tokens").isEmpty());
    }
}
