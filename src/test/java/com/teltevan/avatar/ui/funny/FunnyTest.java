/*
 * Robolectric tests for the launcher's funny tab and its video, image and text details screens,
 * run against the stub server whose store the tests seed beforehand and read back afterwards.
 * Every test builds the home activity and reaches a page through showPage and list. openDetails
 * taps a row, takes the intent the home started for a result, and builds that screen itself,
 * because Robolectric starts no activity on its own. comment sends text through the comment box
 * and waits for the box to close. The assertions check both the views and the rows that landed in
 * the shared store.
 */
package com.teltevan.avatar.ui.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.ui.tab.FunnyTabFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FunnyTest extends AppTestCase {

    /** Opens the launcher on the funny tab and shows its page of the given index. */
    private static Fragment showPage(HomepageActivity home, int index) {
        home.findViewById(R.id.rbFace).performClick();
        idle();
        // The cast depends on the funny tab being the second fragment in the home's manager, which
        // is what tapping the funny radio button yields; any other order throws
        // ClassCastException.
        FunnyTabFragment tab = (FunnyTabFragment) home.getSupportFragmentManager().getFragments().get(1);
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(index).select();
        idle();
        // The child manager may hold pages other than the one selected, so the shown page is the
        // BaseFragment whose user-visible hint is set.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof BaseFragment && page.getUserVisibleHint()) {
                return page;
            }
        }
        // Reached when no attached page is visible, so a tab that failed to switch fails the test
        // here rather than later on a null view.
        throw new AssertionError("no page shown");
    }

    /** The list of the page shown, once it holds count rows (a footer counts as one). */
    private static RecyclerView list(HomepageActivity home, int index, int count) throws Exception {
        RecyclerView list = showPage(home, index).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // first wait for the list to hold the row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of the page's list and opens the details screen the way the host starts it. */
    private static <T extends Activity> T openDetails(HomepageActivity home, RecyclerView list, Class<T> type) {
        row(list, 0).performClick();
        // peek leaves the request in the queue, so the text test can still take it with
        // getNextStartedActivityForResult and feed the details' result back to the home.
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen loads from the same extras the home
        // put in the intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the comment box through the view and sends the text. */
    private static void comment(FragmentActivity details, View opener, String content) throws Exception {
        opener.performClick();
        sendComment(details, content);
        // The postComment fragment goes away only once the send has finished, so the next
        // assertions see the updated count and list.
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("postComment") == null);
    }

    private static List<JsonObject> funnyComments(int fid) {
        // Comments on funny posts are stored with postType 5 and the post's fid as postId; the
        // list keeps the store's insertion order, which the image test relies on when it indexes
        // replies.
        return server.store.where("comments", c -> c.get("postType").getAsInt() == 5 && c.get("postId").getAsInt() == fid);
    }

    @Test
    public void funnyTabListsEachKindNewestFirstAndPages() throws Exception {
        // Fourteen more text posts are added to the two the other tests see. 16 rows means fifteen
        // posts plus the footer. Scrolling to the footer at position 15 loads the sixteenth post,
        // so the count becomes 16 posts plus the footer, which is 17.
        for (int i = 0; i < 14; i++) {
            JsonObject funny = new JsonObject();
            funny.addProperty("typeId", 29);
            funny.addProperty("content", "旧段子" + i);
            funny.addProperty("createtime", String.valueOf(1600000000000L + i));
            server.store.insert("funnies", "fid", funny);
        }
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        RecyclerView videos = list(home, 0, 2);

        RecyclerView images = list(home, 1, 2);
        // Row 0 of each page holds that page's newest post.
        assertEquals("企鹅滑倒了", text(row(images, 0), R.id.tvContent));

        RecyclerView texts = list(home, 2, 16);
        assertEquals("闹钟响了三次，我也坚持了三次。", text(row(texts, 0), R.id.tvContent));
        texts.scrollToPosition(15);
        waitFor(() -> texts.getAdapter().getItemCount() == 17);
    }

    @Test
    public void videoDetailsSetUpThePlayerAndTakeAComment() throws Exception {
        loginAs("candy01", "secret1");
        // putPictures(1) writes picture0.png, and video post 2's cover is pointed at it so the
        // cover has a local file to load.
        putPictures(1);
        File cover = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picture0.png");
        server.store.find("funnies", "fid", 2).addProperty("imgUrl", cover.getPath());
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        RecyclerView videos = list(home, 0, 2);
        VideoFunnyDetailsActivity details = openDetails(home, videos, VideoFunnyDetailsActivity.class);
        JCVideoPlayerStandard player = details.findViewById(R.id.videoPlayer);
        // The player's url is set only after the post's details arrive, so the test polls until it
        // appears before pressing start.
        waitFor(() -> "http://videos.example/funny/dog.mp4".equals(player.url));
        player.startButton.performClick();
        idle();
        // On a mobile network the player asks first; going on starts preparing the video.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Preparing means playback was started after the confirmation; without the positive click
        // the state would not change.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // The empty-comments view shows once the comment request has finished, so the later count
        // starts from zero.
        waitFor(() -> details.findViewById(R.id.tvNoData) != null);

        comment(details, details.findViewById(R.id.layoutComment), "笑死我了");
        assertEquals("1", text(details.findViewById(R.id.layoutComment), R.id.tvComment));
        // Position 0 holds the post header, so the first comment is row 1.
        assertEquals("笑死我了", text(row(details.findViewById(R.id.recyclerView), 1), R.id.tvComment));
        JsonObject stored = funnyComments(2).get(0);
        // cUid 1 is the id of the account logged in at the start of this test.
        assertEquals(1, stored.get("cUid").getAsInt());
        assertEquals("笑死我了", stored.get("content").getAsString());
    }

    @Test
    public void imageDetailsOpenTheViewerAndReplyThenCommentAgain() throws Exception {
        // The comment is stored before the screen opens, so the first load already lists it; cUid
        // 2 is its author, and replyUserId -1 marks it as addressed to nobody.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("postType", 5);
        earlier.addProperty("postId", 4);
        earlier.addProperty("cUid", 2);
        earlier.addProperty("replyUserId", -1);
        earlier.addProperty("content", "太可爱了");
        earlier.addProperty("createtime", "1700009000000");
        // insert returns the stored row with its generated cId, which the reply's pId is checked
        // against later.
        int earlierId = server.store.insert("comments", "cId", earlier).get("cId").getAsInt();
        loginAs("candy01", "secret1");
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        RecyclerView images = list(home, 1, 2);
        ImgFunnyDetailsActivity details = openDetails(home, images, ImgFunnyDetailsActivity.class);

        details.findViewById(R.id.imageView).performClick();
        // The viewer is started without a request code, so it is read from the plain
        // started-activity queue.
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(PicsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://images.example/funny/penguin.gif", viewer.getStringArrayListExtra("urls").get(0));
        assertTrue(viewer.getBooleanExtra("isBdjImg", false));

        RecyclerView comments = details.findViewById(R.id.recyclerView);
        // Until the comments come the second row is the load-more footer.
        waitFor(() -> comments.getAdapter().getItemCount() == 2 && comments.findViewHolderForAdapterPosition(1) != null
                && row(comments, 1).findViewById(R.id.tvComment) != null);
        assertEquals("太可爱了", text(row(comments, 1), R.id.tvComment));
        // The reply is opened from the earlier comment's row, so it is tied to that comment; the
        // next comment is opened from the bar and stands alone.
        comment(details, row(comments, 1).findViewById(R.id.layoutReplyComment), "同意");
        comment(details, details.findViewById(R.id.layoutComment), "再来一张");
        List<JsonObject> stored = funnyComments(4);
        assertEquals(3, stored.size());
        // Index 1 is the reply: its pId names the earlier comment and its replyUserId is that
        // comment's author, 2.
        assertEquals(earlierId, stored.get(1).get("pId").getAsInt());
        assertEquals(2, stored.get(1).get("replyUserId").getAsInt());
        assertFalse(stored.get(2).has("pId"));
        // The bar counts all three comments: the seeded one, the reply and the new one.
        assertEquals("3", text(details.findViewById(R.id.layoutComment), R.id.tvComment));
    }

    @Test
    public void textDetailsCopyTheTextAndZamOnceThenTheListShowsIt() throws Exception {
        loginAs("candy01", "secret1");
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // Three rows means two text posts plus the footer.
        RecyclerView texts = list(home, 2, 3);
        // A long press on a row copies and is consumed, so lifting the finger opens no details.
        assertTrue(row(texts, 0).performLongClick());
        TextFunnyDetailsActivity details = openDetails(home, texts, TextFunnyDetailsActivity.class);

        details.findViewById(R.id.contentText).performLongClick();
        idle();
        ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("copy")).getView().performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("闹钟响了三次，我也坚持了三次。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View zan = details.findViewById(R.id.layoutZan);
        zan.performClick();
        waitFor(() -> server.store.table("zams").size() == 1);
        JsonObject zam = server.store.table("zams").get(0);
        // Post 7 is the first text row, and user 1 is the account logged in for this test.
        assertEquals(7, zam.get("itemId").getAsInt());
        assertEquals(1, zam.get("userId").getAsInt());
        assertEquals("1", text(zan, R.id.tvZamNum));
        // The second tap sends nothing; the store is checked to still hold one zam at the end of
        // the test.
        zan.performClick();
        assertEquals("你已经给作者送过小花了", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.layoutLeft).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // Handing the details' result code and intent back to the home is what lets the list
        // update its row without a new request.
        shadowOf(home).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle();
        CheckBox flower = row(texts, 0).findViewById(R.id.cbFlower);
        assertTrue(flower.isChecked());
        assertEquals("1", flower.getText().toString());
        // The list took its checked state and count from the returned result; no second zam was
        // stored.
        assertEquals(1, server.store.table("zams").size());
    }

    @Test
    public void listFlowerZamsForAUserAndSendsAGuestToLogIn() throws Exception {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        RecyclerView images = list(home, 1, 2);
        CheckBox flower = row(images, 0).findViewById(R.id.cbFlower);
        // As a guest the tap is undone: the box stays unchecked, a toast asks the user to log in,
        // and the login screen is started.
        flower.performClick();
        assertFalse(flower.isChecked());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        loginAs("leaf002", "secret2");
        // The same checkbox now sends a zam for image post 4 on behalf of user 2.
        flower.performClick();
        waitFor(() -> server.store.table("zams").size() == 1);
        assertEquals(4, server.store.table("zams").get(0).get("itemId").getAsInt());
        assertEquals(2, server.store.table("zams").get(0).get("userId").getAsInt());
        assertEquals("1", flower.getText().toString());
    }

    @Test
    public void commentsThatFailToLoadShowAnErrorThatRetries() throws Exception {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        RecyclerView texts = list(home, 2, 3);
        JsonObject post = server.store.find("funnies", "fid", 7);
        // With post 7 gone, the details request fails, which shows a toast and the retry text in
        // place of the comments.
        server.store.table("funnies").remove(post);
        TextFunnyDetailsActivity details = openDetails(home, texts, TextFunnyDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.tvWifiOff) != null);
        assertTrue(ShadowToast.showedToast("内容不存在"));
        TextView retry = details.findViewById(R.id.tvWifiOff);
        assertEquals("加载评论失败，点击刷新", retry.getText().toString());

        server.store.table("funnies").add(post);
        // The post is back in the store, so the retry load succeeds and shows the empty-comments
        // text.
        retry.performClick();
        waitFor(() -> details.findViewById(R.id.tvNoData) != null);
        assertEquals("暂无评论", text(details.getWindow().getDecorView(), R.id.tvNoData));
    }
}
