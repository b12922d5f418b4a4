/*
 * Robolectric tests for posts in a bar: writing a post with a picture, reading one with its
 * comments, flowers, likes and follows, pinning and deleting as owner, the mention picker, and
 * comment threads. Posts are reached through `BarTest.openBar` with the bar's three rows, and
 * reply boxes are dialog fragments found by tag. Screens started for a result are built from the
 * host's recorded request and answered back through that same request, so `openForResult` must run
 * before `answer` for each pair. Stored post and comment content is a JSON string, parsed by
 * `content` to reach its image list.
 */
package com.teltevan.avatar.ui.bar;

import static com.teltevan.avatar.ui.bar.BarTest.list;
import static com.teltevan.avatar.ui.bar.BarTest.open;
import static com.teltevan.avatar.ui.bar.BarTest.openBar;
import static com.teltevan.avatar.ui.bar.BarTest.row;
import static com.teltevan.avatar.ui.bar.BarTest.searchFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.ui.myself.AiTeActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Writing and reading posts, comments and their threads, mentions. */
public class PostTest extends AppTestCase {

    /** Opens the post at the bar page's row as the bar page does. */
    private static PostDetailsActivity openPost(int barRow) throws Exception {
        // The bar page shows three rows: the header, then posts at rows 1 and 2.
        BarPagerActivity bar = openBar("萌宠", 3);
        row(list(bar), barRow).performClick();
        PostDetailsActivity post = next(bar, PostDetailsActivity.class);
        // The details list gets its adapter only once the post has loaded.
        waitFor(() -> list(post).getAdapter() != null);
        return post;
    }

    /** Waits until the list holds rows rows, the last of them a comment. */
    static void waitForComments(Activity activity, int rows) throws Exception {
        // A matching count alone can hold before the last row is a comment, so the check also
        // requires that row to have a comment view.
        waitFor(() -> list(activity).getAdapter().getItemCount() == rows
                && row(list(activity), rows - 1).findViewById(R.id.tvComment) != null);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Idling first lets the pending fragment transaction commit, so the tag lookup can find
        // the dialog.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the screen the host asked a result of, as the host opens it. */
    private static <T extends Activity> T openForResult(Activity host, Class<T> type) {
        // `peek` leaves the request recorded, so `answer` can take the same request later when it
        // returns the result.
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        return open(type, request);
    }

    /** Hands what the opened screen gave back to the host that asked for it. */
    private static void answer(Activity host, Activity opened) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        // The host receives the result code and intent the opened screen set, as the system would
        // deliver them.
        shadowOf(host).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private static JsonObject content(JsonObject row) {
        return JsonParser.parseString(Store.strOf(row, "content")).getAsJsonObject();
    }

    private static void chooseMenuItem(int position) {
        idle();
        // The latest dialog is the menu just opened. Its list positions pick the option.
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void releasesPostWithPictureInBarPickedFromFollowedBars() throws Exception {
        loginAs("leaf002", "secret2");
        grantStorage();
        putPictures(1);
        BarPagerActivity bar = openBar("萌宠", 3);
        bar.findViewById(R.id.btnRelease).performClick();
        ReleasePostActivity activity = next(bar, ReleasePostActivity.class);
        assertEquals("萌宠吧", text(activity, R.id.tvBarName));
        activity.findViewById(R.id.layoutRight).performClick();
        // The title is checked first. Then the check requires text or a picture.
        assertEquals("请输入帖子名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etTitle)).setText("新头像");
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("帖子内容和图片必须选填一个", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.barLayout).performClick();
        // The bar picker lists the two bars this user follows, and row 1 switches the post to the
        // other bar.
        DialogFragment bars = dialog(activity, "followPostDialog");
        waitFor(() -> list(bars.getView()).getAdapter().getItemCount() == 2);
        row(list(bars.getView()), 1).performClick();
        assertEquals("头像交流吧", text(activity, R.id.tvBarName));

        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        answerGallery(activity);
        BarTest.submit(activity, "发布成功");
        // Success sets `RESULT_OK` for the bar page, and the post is stored with id 3 in bar 2.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject post = server.store.find("posts", "id", 3);
        assertEquals(2, Store.intOf(post, "barId"));
        assertEquals("新头像", Store.strOf(post, "title"));
        String key = Store.strOf(server.store.table("uploads").get(0), "key");
        // The image URL is the upload key under the images host, stored in the post's content
        // JSON.
        assertEquals("http://images.example/" + key, content(post).getAsJsonArray("imageInfoList")
                .get(0).getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void readsPostAndLikesItsFlowerCommentAndAuthor() throws Exception {
        loginAs("sunny03", "secret3");
        // A post that failed to load shows once the retry loads it.
        BarPagerActivity bar = openBar("萌宠", 3);
        List<JsonObject> posts = server.store.table("posts");
        JsonObject cat = server.store.find("posts", "id", 2);
        // The post is removed at a remembered index so that putting it back keeps the table's
        // order.
        int at = posts.indexOf(cat);
        posts.remove(at);
        row(list(bar), 2).performClick();
        PostDetailsActivity activity = next(bar, PostDetailsActivity.class);
        // The failed load shows the no-network text. Tapping it after the post is back is the
        // retry.
        waitFor(() -> activity.findViewById(R.id.tvWifiOff).getVisibility() == View.VISIBLE);
        posts.add(at, cat);
        activity.findViewById(R.id.tvWifiOff).performClick();
        waitFor(() -> list(activity).getAdapter() != null);
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        // the post, its one comment
        waitForComments(activity, 2);
        View header = row(list(activity), 0);
        assertTrue(text(header, R.id.titleView).endsWith("我家的猫"));
        assertEquals("刚睡醒的样子", text(header, R.id.contentView));
        assertEquals(1, ((ViewGroup) header.findViewById(R.id.imageContainer)).getChildCount());
        View comment = row(list(activity), 1);
        assertEquals("好可爱！", text(comment, R.id.tvComment));
        // A comment's preview lists replies as name, colon and text, then a line with the reply
        // total.
        assertEquals("一片叶子：谢谢～\n共1条回复", text(comment, R.id.tvParentContent));
        // This user does not own the bar, so the owner menu is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutRight).getVisibility());

        activity.findViewById(R.id.likeLayout).performClick();
        // The like count shows the new flower at once, the store gets the second row later, and a
        // second tap only raises a toast.
        assertEquals("2", text(activity, R.id.likeCountView));
        waitFor(() -> server.store.table("postZams").size() == 2);
        activity.findViewById(R.id.likeLayout).performClick();
        assertEquals("你已经给楼主送过小花了", ShadowToast.getTextOfLatestToast());

        comment.findViewById(R.id.layoutZam).performClick();
        // Liking the comment updates the label on the row and adds a second comment-like row.
        assertEquals("已赞 2", text(comment, R.id.tvZamNum));
        waitFor(() -> server.store.table("postCommentZams").size() == 2);

        header.findViewById(R.id.followButton).performClick();
        waitFor(() -> server.store.where("follows", f -> Store.intOf(f, "userId") == 3
                && Store.intOf(f, "followUserId") == 2).size() == 1);
        // Following the author adds a follow row from user 3 to user 2 and swaps in the followed
        // button.
        assertEquals(View.VISIBLE, header.findViewById(R.id.followedButton).getVisibility());
    }

    @Test
    public void pinnedAndNewPostTitlesShowTheirIcons() throws Exception {
        // The mipmap ids are pinned so the spans' sources, which hold the id as text, can be
        // compared with those numbers.
        assertEquals(2130903081, R.mipmap.icon_post_hot);
        assertEquals(2130903082, R.mipmap.icon_post_new);
        assertEquals(2130903083, R.mipmap.icon_post_top);
        // Setting the pinned post's time to now makes it new as well, so its title carries two
        // icons.
        server.store.find("posts", "id", 1).addProperty("createtime", Store.now());
        PostDetailsActivity activity = openPost(1);
        Spanned title = (Spanned) ((TextView) row(list(activity), 0).findViewById(R.id.titleView)).getText();
        ImageSpan[] icons = title.getSpans(0, title.length(), ImageSpan.class);
        assertEquals(2, icons.length);
        // The pinned icon comes first and the new icon second. A positive width shows the drawable
        // was loaded.
        assertEquals("2130903083", icons[0].getSource());
        assertEquals("2130903082", icons[1].getSource());
        assertTrue(icons[0].getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void onlyBarOwnerPinsAndDeletesPosts() throws Exception {
        loginAs("candy01", "secret1");
        PostDetailsActivity activity = openPost(2);
        activity.findViewById(R.id.layoutRight).performClick();
        // Menu position 0 pins the post, and the store flag follows.
        chooseMenuItem(0);
        waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.find("posts", "id", 2).get("isTop").getAsBoolean());

        activity.findViewById(R.id.layoutRight).performClick();
        chooseMenuItem(1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(server.store.find("posts", "id", 2));
        assertTrue(server.store.table("postComments").isEmpty());

        // Reloading puts the store back before a non-owner opens the same post and finds no menu.
        server.store.reload();
        loginAs("leaf002", "secret2");
        activity = openPost(2);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutRight).getVisibility());
    }

    @Test
    public void mentionPickerListsAndSearchesFollowedUsers() throws Exception {
        loginAs("leaf002", "secret2");
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", 2);
        follow.addProperty("followUserId", 3);
        // One more follow gives this user two followed users for the picker to list.
        server.store.table("follows").add(follow);
        AiTeActivity activity = open(AiTeActivity.class, new Intent());
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        searchFor(activity, "石");
        TextView empty = (TextView) activity.findViewById(R.id.tvEmpty);
        // The empty text quotes the keyword when no followed user matches.
        waitFor(() -> empty.isShown());
        assertEquals("你关注的用户没有包含“石“的用户", empty.getText().toString());
        ((EditText) activity.findViewById(R.id.etSearch)).setText("");
        // Clearing the box restores the full list at once, with no search key pressed.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        searchFor(activity, "向日");
        waitFor(() -> list(activity).isShown() && list(activity).getAdapter().getItemCount() == 1);
        View row = row(list(activity), 0);
        assertEquals("向日葵", text(row, R.id.tvNickname));
        row.findViewById(R.id.checkFollowOn).performClick();
        assertTrue(activity.isFinishing());
        // Checking a row finishes the picker with the chosen user as the `userFollow` extra.
        assertEquals(3, ((UserFollow) shadowOf(activity).getResultIntent().getParcelableExtra("userFollow")).getUid());
    }

    @Test
    public void commentsWithPictureAndMentionAndRepliesToComment() throws Exception {
        loginAs("leaf002", "secret2");
        grantStorage();
        putPictures(1);
        PostDetailsActivity activity = openPost(2);
        waitForComments(activity, 2);
        activity.findViewById(R.id.replyLayout).performClick();
        View box = dialog(activity, "reply").getView();
        box.findViewById(R.id.tvAt).performClick();
        // The mention picker is started for a result from the reply box. This user follows one
        // user, so the list has one row.
        AiTeActivity picker = openForResult(activity, AiTeActivity.class);
        waitFor(() -> list(picker).getAdapter().getItemCount() == 1);
        row(list(picker), 0).findViewById(R.id.checkFollowOn).performClick();
        answer(activity, picker);
        ((EditText) box.findViewById(R.id.etContent)).append("看这张");
        box.findViewById(R.id.ivImage).performClick();
        answerGallery(activity);
        assertEquals("已选1张图片", text(box, R.id.tvImageCount));
        box.findViewById(R.id.tvSend).performClick();
        waitForComments(activity, 3);
        // The new comment shows the mention, the text and a picture mark. The post's comment count
        // becomes 2.
        assertEquals("@糖果 看这张[图片]", text(row(list(activity), 2), R.id.tvComment));
        assertEquals("2", text(activity, R.id.commentCountView));
        JsonObject comment = server.store.find("postComments", "cId", 3);
        assertEquals(1, Store.intOf(comment, "atFlag"));
        // The stored comment marks a mention and records the mentioned user id 1 as `replyUserId`,
        // with one image in its content.
        assertEquals(1, Store.intOf(comment, "replyUserId"));
        assertEquals(1, content(comment).getAsJsonArray("imageInfoList").size());

        row(list(activity), 1).findViewById(R.id.layoutReplyComment).performClick();
        box = dialog(activity, "reply").getView();
        // Replying to a comment puts its author into the box's hint.
        assertEquals("回复 @糖果", ((EditText) box.findViewById(R.id.etContent)).getHint().toString());
        ((EditText) box.findViewById(R.id.etContent)).setText("是啊");
        box.findViewById(R.id.tvSend).performClick();
        waitFor(() -> server.store.table("postComments").size() == 4);
        JsonObject reply = server.store.find("postComments", "cId", 4);
        // The reply is stored with `pId` 1, the comment it answers.
        assertEquals(1, Store.intOf(reply, "pId"));
        // The row changes when the app has the server's answer, which comes after the store has it.
        waitFor(() -> text(row(list(activity), 1), R.id.tvParentContent).endsWith("共2条回复"));
        assertEquals("一片叶子：谢谢～\n一片叶子：是啊\n共2条回复", text(row(list(activity), 1), R.id.tvParentContent));
    }

    @Test
    public void commentThreadLoadsRepliesLikesAndReplies() throws Exception {
        loginAs("sunny03", "secret3");
        PostDetailsActivity post = openPost(2);
        waitForComments(post, 2);
        row(list(post), 1).performClick();
        // Tapping a comment opens its thread for a result. The thread shows the comment, then its
        // reply.
        CommentDetailsActivity activity = openForResult(post, CommentDetailsActivity.class);
        waitForComments(activity, 2);
        assertEquals("好可爱！", text(row(list(activity), 0), R.id.tvContent));
        assertEquals("回复 糖果：谢谢～", text(row(list(activity), 1), R.id.tvComment));

        activity.findViewById(R.id.llZam).performClick();
        // Liking the thread's comment and its reply gives user 3 two comment-like rows.
        assertEquals("2", text(activity.findViewById(R.id.llZam), R.id.tvZamNum));
        row(list(activity), 1).findViewById(R.id.layoutZam).performClick();
        waitFor(() -> server.store.where("postCommentZams", z -> Store.intOf(z, "userId") == 3).size() == 2);

        activity.findViewById(R.id.llReply).performClick();
        View box = dialog(activity, "reply").getView();
        box.findViewById(R.id.tvSend).performClick();
        // An empty send is refused with a toast before any request goes out.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.etContent)).setText("同意");
        box.findViewById(R.id.tvSend).performClick();
        waitForComments(activity, 3);
        assertEquals("回复 糖果：同意", text(row(list(activity), 2), R.id.tvComment));
        JsonObject reply = server.store.find("postComments", "cId", 3);
        assertEquals(1, Store.intOf(reply, "pId"));
        // A reply from the thread's own box answers the comment: `pId` 1 and reply user 1.
        assertEquals(1, Store.intOf(reply, "replyUserId"));

        activity.findViewById(R.id.layoutLeft).performClick();
        // Returning the thread's result makes the post's row show the new like count and the added
        // reply without reloading.
        answer(post, activity);
        View comment = row(list(post), 1);
        assertEquals("已赞 2", text(comment, R.id.tvZamNum));
        assertEquals("一片叶子：谢谢～\n向日葵：同意\n共2条回复", text(comment, R.id.tvParentContent));
    }
}
