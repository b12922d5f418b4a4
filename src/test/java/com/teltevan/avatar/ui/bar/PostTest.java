package com.teltevan.avatar.ui.bar;

import static com.teltevan.avatar.ui.bar.BarTest.list;
import static com.teltevan.avatar.ui.bar.BarTest.next;
import static com.teltevan.avatar.ui.bar.BarTest.open;
import static com.teltevan.avatar.ui.bar.BarTest.openBar;
import static com.teltevan.avatar.ui.bar.BarTest.row;
import static com.teltevan.avatar.ui.bar.BarTest.text;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.myself.AiTeActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Issue 16: writing and reading posts, comments and their threads, mentions. */
@Config(shadows = ShadowWebViewHelper.class, instrumentedPackages = "com.teltevan.avatar.util.WebViewHelper")
public class PostTest extends AppTestCase {

    /** Opens the post at the bar page's row as the bar page does. */
    private static PostDetailsActivity openPost(int barRow) throws Exception {
        BarPagerActivity bar = openBar("萌宠", 3);
        row(list(bar), barRow).performClick();
        PostDetailsActivity post = next(bar, PostDetailsActivity.class);
        waitFor(() -> list(post).getAdapter() != null);
        return post;
    }

    /** Waits until the list holds rows rows, the last of them a comment. */
    static void waitForComments(Activity activity, int rows) throws Exception {
        waitFor(() -> list(activity).getAdapter().getItemCount() == rows
                && row(list(activity), rows - 1).findViewById(R.id.tvComment) != null);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Answers the screen's last request for a result with what the opened screen gave back. */
    private static void answer(Activity activity, Activity opened) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private static JsonObject content(JsonObject row) {
        return JsonParser.parseString(Store.strOf(row, "content")).getAsJsonObject();
    }

    private static void chooseMenuItem(int position) {
        idle();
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
        assertEquals("萌宠吧", text(activity.getWindow().getDecorView(), R.id.tvBarName));
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("请输入帖子名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etTitle)).setText("新头像");
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("帖子内容和图片必须选填一个", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.barLayout).performClick();
        DialogFragment bars = dialog(activity, "followPostDialog");
        waitFor(() -> list(bars.getView()).getAdapter().getItemCount() == 2);
        row(list(bars.getView()), 1).performClick();
        assertEquals("头像交流吧", text(activity.getWindow().getDecorView(), R.id.tvBarName));

        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        answerGallery(activity);
        activity.findViewById(R.id.layoutRight).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject post = server.store.find("posts", "id", 3);
        assertEquals(2, Store.intOf(post, "barId"));
        assertEquals("新头像", Store.strOf(post, "title"));
        String key = Store.strOf(server.store.table("uploads").get(0), "key");
        assertEquals("http://images.example/" + key, content(post).getAsJsonArray("imageInfoList")
                .get(0).getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void readsPostAndLikesItsFlowerCommentAndAuthor() throws Exception {
        loginAs("sunny03", "secret3");
        PostDetailsActivity activity = openPost(2);
        // the post, its one comment
        waitForComments(activity, 2);
        View header = row(list(activity), 0);
        assertTrue(text(header, R.id.titleView).endsWith("我家的猫"));
        assertEquals("刚睡醒的样子", text(header, R.id.contentView));
        View comment = row(list(activity), 1);
        assertEquals("好可爱！", text(comment, R.id.tvComment));
        assertEquals("一片叶子：谢谢～\n共1条回复", text(comment, R.id.tvParentContent));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutRight).getVisibility());

        activity.findViewById(R.id.likeLayout).performClick();
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.likeCountView));
        waitFor(() -> server.store.table("postZams").size() == 2);
        activity.findViewById(R.id.likeLayout).performClick();
        assertEquals("你已经给楼主送过小花了", ShadowToast.getTextOfLatestToast());

        comment.findViewById(R.id.layoutZam).performClick();
        assertEquals("已赞 2", text(comment, R.id.tvZamNum));
        waitFor(() -> server.store.table("postCommentZams").size() == 2);

        header.findViewById(R.id.followButton).performClick();
        waitFor(() -> server.store.where("follows", f -> Store.intOf(f, "userId") == 3
                && Store.intOf(f, "followUserId") == 2).size() == 1);
        assertEquals(View.VISIBLE, header.findViewById(R.id.followedButton).getVisibility());
    }

    @Test
    public void pinnedAndNewPostTitlesShowTheirIcons() throws Exception {
        assertEquals(2130903081, R.mipmap.icon_post_hot);
        assertEquals(2130903082, R.mipmap.icon_post_new);
        assertEquals(2130903083, R.mipmap.icon_post_top);
        server.store.find("posts", "id", 1).addProperty("createtime", Store.now());
        PostDetailsActivity activity = openPost(1);
        Spanned title = (Spanned) ((TextView) row(list(activity), 0).findViewById(R.id.titleView)).getText();
        ImageSpan[] icons = title.getSpans(0, title.length(), ImageSpan.class);
        assertEquals(2, icons.length);
        assertEquals("2130903083", icons[0].getSource());
        assertEquals("2130903082", icons[1].getSource());
        assertTrue(icons[0].getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void onlyBarOwnerPinsAndDeletesPosts() throws Exception {
        loginAs("candy01", "secret1");
        PostDetailsActivity activity = openPost(2);
        activity.findViewById(R.id.layoutRight).performClick();
        chooseMenuItem(0);
        waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.find("posts", "id", 2).get("isTop").getAsBoolean());

        activity.findViewById(R.id.layoutRight).performClick();
        chooseMenuItem(1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(server.store.find("posts", "id", 2));
        assertTrue(server.store.table("postComments").isEmpty());

        server.store.reload();
        loginAs("leaf002", "secret2");
        activity = openPost(2);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutRight).getVisibility());
    }
}
