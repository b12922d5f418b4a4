/*
 * Drives the nickname details and publish screens under Robolectric against the stub server that
 * AppTestCase provides. openDetails builds the list screen, taps a row and builds the details
 * activity from the intent that the list started for a result. It keeps the list activity and that
 * request in fields, so a test can later hand the details' result back to the list. The first test
 * posts comments and a reply, zams and collects, then checks both the server tables and the
 * refreshed list row. The second covers copying on long press and what a guest gets, and the third
 * publishes a lovers pair and finds it in tab 4.
 */
package com.teltevan.avatar.ui.nickname;

import static com.teltevan.avatar.ui.nickname.NicknameBrowseTest.list;
import static com.teltevan.avatar.ui.nickname.NicknameBrowseTest.openTab;
import static com.teltevan.avatar.ui.nickname.NicknameBrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The details screen with its comments, and publishing. */
public class NicknameDetailsTest extends AppTestCase {

    /**
     * The list screen that launched the details; it is kept so the result can be delivered back to
     * it after the details close.
     */
    private NicknameActivity home;
    /**
     * The for-result start captured from home; its intent builds the details and is passed again
     * to receiveResult to match the result.
     */
    private ShadowActivity.IntentForResult request;

    /** Opens the details of the lovers pair 你是风儿/我是沙 (by user 3) from its list row. */
    private NicknameDetailsActivity openDetails() throws Exception {
        home = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        // Tab index 4 and row 1 are the pair named in the doc comment, so reordering tabs or seed
        // rows changes what is opened.
        row(openTab(home, 4), 1).performClick();
        // The pending start is taken from the shadow here, so a second call to openDetails needs a
        // new tap to find one.
        request = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(NicknameDetailsActivity.class, request.intent).setup().get();
    }

    @Test
    public void commentsRepliesZamAndCollectInTheDetails() throws Exception {
        // Logged in first, because the guest test shows that a guest tapping comment gets no
        // dialog.
        loginAs("leaf002", "secret2");
        NicknameDetailsActivity activity = openDetails();
        RecyclerView comments = list(activity.getWindow().getDecorView());
        // The placeholder appears only once the comment load finishes, so the wait keeps the
        // assertion from racing the server.
        waitFor(() -> activity.findViewById(R.id.tvNoData) != null);
        assertEquals("暂无评论", text(activity.getWindow().getDecorView(), R.id.tvNoData));
        // Position 0 of the comment list is the header with the pair itself, and comments start at
        // position 1.
        View header = row(comments, 0);
        assertEquals("你是风儿", text(header, R.id.nickname2Text));
        assertEquals("向日葵", text(header, R.id.nicknameText));

        // An empty comment is turned away, then a comment, a reply to it and another comment.
        activity.findViewById(R.id.layoutComment).performClick();
        // A blank-only comment is turned away with a toast, and the same dialog is used for the
        // next send, which the wait below expects to dismiss it.
        DialogFragment dialog = sendComment(activity, "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        sendComment(activity, "好听");
        waitFor(() -> !dialog.isAdded());
        assertEquals("好听", text(row(comments, 1), R.id.tvComment));
        // Tapping reply on the first comment reopens the postComment dialog with the author in its
        // hint, so the next send becomes a reply.
        row(comments, 1).findViewById(R.id.layoutReplyComment).performClick();
        idle();
        assertEquals("回复 @一片叶子", ((EditText) activity.getSupportFragmentManager().findFragmentByTag("postComment")
                .getView().findViewById(R.id.etComment)).getHint().toString());
        sendComment(activity, "谢谢");
        // Item count 3 is the header, the comment and the reply; it becomes 4 after the second
        // top-level comment.
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.layoutComment).performClick();
        sendComment(activity, "再来一条");
        waitFor(() -> comments.getAdapter().getItemCount() == 4);
        assertEquals("一片叶子：好听", text(row(comments, 2), R.id.tvParentContent));
        // The counter reads 3 because it counts the two top-level comments together with the
        // reply.
        assertEquals("3", text(activity.findViewById(R.id.layoutComment), R.id.tvComment));
        // Rows are in insertion order: row 0 is the first comment, row 1 the reply and row 2 the
        // last comment.
        List<JsonObject> stored = server.store.table("comments");
        assertEquals(3, stored.get(0).get("postId").getAsInt());
        // A top-level comment stores the pair's creator, user 3, as the user replied to.
        assertEquals(3, stored.get(0).get("replyUserId").getAsInt());
        assertEquals(1, stored.get(1).get("pId").getAsInt());
        // A top-level comment leaves out pId entirely instead of sending a zero.
        assertFalse(stored.get(2).has("pId"));

        // Zam and collect, then back: the list row shows the new flags and counts.
        activity.findViewById(R.id.layoutZan).performClick();
        activity.findViewById(R.id.layoutCollect).performClick();
        // Both taps reach the server asynchronously, so the wait covers both tables before the
        // counts are read.
        waitFor(() -> server.store.table("zams").size() == 1 && server.store.table("collects").size() == 1);
        assertEquals("1", text(activity.findViewById(R.id.layoutZan), R.id.tvZamNum));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkCollect)).isChecked());
        // Going back finishes the details with the result that the list uses to update its row.
        activity.findViewById(R.id.layoutLeft).performClick();
        // Robolectric does not deliver activity results by itself, so the code and intent are
        // passed to home by hand and matched on the original request intent.
        shadowOf(home).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idle();
        // The view of tab 4 is looked up again, and row 1 is the same pair that was opened at the
        // start.
        View row = row(list(pagerPage(home, 4).getView()), 1);
        // A checked cbFlower is the zam flag; cbCollect holds the collect count and tvComment the
        // comment count.
        assertTrue(((CheckBox) row.findViewById(R.id.cbFlower)).isChecked());
        assertEquals("1", text(row, R.id.cbCollect));
        assertEquals("3", text(row, R.id.tvComment));
    }

    @Test
    public void longPressInTheDetailsCopiesAndAGuestIsSentToLogIn() throws Exception {
        // No loginAs here, so every step runs as a guest.
        NicknameDetailsActivity activity = openDetails();
        View header = row(list(activity.getWindow().getDecorView()), 0);
        // performLongClick returns true only when a listener consumes the press, so this checks
        // that the header handles it.
        assertTrue(header.findViewById(R.id.layoutNickname1).performLongClick());
        idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("copy")).getView().performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins both names with two spaces.
        assertEquals("你是风儿  我是沙", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.layoutComment).performClick();
        idle();
        // A guest gets no postComment dialog; a toast is shown and SelectLoginActivity is started
        // instead.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("postComment"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishesAPairFromTheLauncherMenuAndItListsUnderItsType() throws Exception {
        // The intent that the centre menu started builds the publish screen.
        HomepageActivity launcher = chooseFromCentreMenu(R.id.tvReleaseNickname);
        ReleaseNicknameActivity activity = Robolectric.buildActivity(ReleaseNicknameActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RadioGroup types = activity.findViewById(R.id.rgType);
        // The type buttons are filled from a server load, so the test waits until all four exist.
        waitFor(() -> types.getChildCount() == 4);

        // A guest is sent to log in; then an empty name and a missing type are turned away.
        activity.findViewById(R.id.layoutRight).performClick();
        // The first tap comes before any login; the checks then run in order: login, name, type.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        loginAs("candy01", "secret1");
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("请输入想要发布的网名", ShadowToast.getTextOfLatestToast());
        // Switching to the lovers form brings up the two name fields that are filled next.
        activity.findViewById(R.id.tvLovers).performClick();
        ((EditText) activity.findViewById(R.id.etNickname2)).setText("月亮");
        ((EditText) activity.findViewById(R.id.etNickname3)).setText("星星");
        activity.findViewById(R.id.layoutRight).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // With the seeded types, the third child stores typeId 3, as asserted below.
        types.getChildAt(2).performClick();
        activity.findViewById(R.id.layoutRight).performClick();
        // A successful publish finishes the screen, so isFinishing marks the end of the
        // asynchronous request.
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new row is found by its assigned nid 6; uid 1 is the user logged in as candy01.
        JsonObject stored = server.store.find("nicknames", "nid", 6);
        assertEquals(1, stored.get("uid").getAsInt());
        assertEquals(3, stored.get("typeId").getAsInt());
        assertTrue(stored.get("lovers").getAsBoolean());

        // A freshly built list screen shows the new pair as row 0 of tab 4.
        View first = row(openTab(Robolectric.buildActivity(NicknameActivity.class).setup().get(), 4), 0);
        assertEquals("月亮", text(first, R.id.tvNickname2));
        assertEquals("星星", text(first, R.id.tvNickname3));
    }
}
