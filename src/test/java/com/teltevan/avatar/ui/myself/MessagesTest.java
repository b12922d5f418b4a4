/*
 * Drives the message and flower screens for user 1, candy01, against the store of the test server.
 * Each test seeds works, comments or zams with MyTabTest's helpers, logs in and builds the
 * activity. It waits for the list to fill, then checks row text, the intents that row taps start,
 * and the records the screen writes back. Comment times are 1000 plus the comment id, so a higher
 * id is a newer message.
 */
package com.teltevan.avatar.ui.myself;

import static com.teltevan.avatar.ui.myself.MyTabTest.comment;
import static com.teltevan.avatar.ui.myself.MyTabTest.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.ui.funny.TextFunnyDetailsActivity;
import com.teltevan.avatar.ui.head.AvatarDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagesTest extends AppTestCase {

    @Before
    public void startWithNoWorks() {
        noWorks();
    }

    @Test
    public void messagesShowCommentsAndRepliesAreMarkedSeenAndAReplyIsSent() throws Exception {
        // Comment 1 is user 3's on her avatar and 2 is her own reply to it. Comment 3 is user 3's
        // reply to comment 2, 4 is user 4's reply to comment 1, and 5 is on user 2's avatar.
        // Newest first, the three rows are therefore comments 4, 3 and 1: comment 2 is hers and
        // comment 5 is on another user's work.
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        comment(1, 1, 1, 3, 0, "好看");
        comment(2, 1, 1, 1, 1, "谢谢");
        comment(3, 1, 1, 3, 2, "不客气");
        comment(4, 1, 1, 4, 1, "也好看");
        work("avatars", "aid", 2, 2, "title", "someone else's", 1000);
        comment(5, 1, 2, 3, 0, "not on candy's work");
        loginAs("candy01", "secret1");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Others' comments on her work and their replies to her, the newest first; a reply to her
        // own comment quotes it.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Comment 4 answers comment 1, which isn't hers, so it carries the same topic tip as a
        // top-level comment.
        assertEquals("回复你的主题：", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvTips));
        View reply = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("不客气", text(reply, R.id.tvComment));
        assertEquals("回复你的评论：", text(reply, R.id.tvTips));
        assertEquals("谢谢", text(reply, R.id.tvParentContent));
        // Row 2 is laid out only after scrolling to it. Going back to row 1 puts the row the held
        // reply view came from on screen again before its buttons are clicked, and the seen count
        // is awaited only after every row has been shown.
        list.scrollToPosition(2);
        idle();
        assertEquals("回复你的主题：", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvTips));
        list.scrollToPosition(1);
        idle();
        waitFor(() -> server.store.table("seenMessages").size() == 3);

        reply.findViewById(R.id.layoutPost).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(AvatarDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("小猫头像", ((AvatarInfo) post.getSerializableExtra("avatarInfo")).getTitle());

        // Replying to comment 3 gives the sent comment parent 3 and reply target user 3, the
        // author of comment 3. The postComment dialog is gone once the reply succeeds.
        reply.findViewById(R.id.layoutReplyComment).performClick();
        sendComment(activity, "哈哈");
        assertEquals("回复成功", waitForToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("postComment"));
        List<JsonObject> comments = server.store.table("comments");
        // The sent reply is the last row appended to the comments table.
        JsonObject sent = comments.get(comments.size() - 1);
        assertEquals("哈哈", sent.get("content").getAsString());
        assertEquals(3, sent.get("pId").getAsInt());
        assertEquals(3, sent.get("replyUserId").getAsInt());
    }

    @Test
    public void aCommentOnAFunnyPostOpensThePostWithItsOwnText() throws Exception {
        // The comment uses postType 5, and the work gets typeId 29 in the store after it is added;
        // with these the post tap opens the text funny screen carrying the work.
        work("funnies", "fid", 1, 1, "content", "一则笑话", 1000);
        server.store.find("funnies", "fid", 1).addProperty("typeId", 29);
        comment(1, 5, 1, 3, 0, "笑死了");
        loginAs("candy01", "secret1");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutPost).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextFunnyDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("一则笑话", ((FunnyInfo) post.getSerializableExtra("funnyInfo")).getContent());
    }

    @Test
    public void zamsReceivedListTheirSenders() throws Exception {
        for (int sender : new int[]{1, 3}) {
            // The zams are stamped 1000 and 3000, so sender 3's is newer and sits at row 0, while
            // sender 1 is candy herself.
            MyTabTest.add("zams", "postType", 1, "itemId", 1, "userId", sender, "creatorId", 1, "createtime", String.valueOf(1000 * sender));
        }
        loginAs("candy01", "secret1");
        ZamActivity activity = Robolectric.buildActivity(ZamActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("向日葵", text(row, R.id.tvNickName));
        // Only the last six characters of the tips are compared, so any text before that fixed
        // ending goes unchecked.
        assertEquals("送了你一朵花", text(row, R.id.tvTips).substring(text(row, R.id.tvTips).length() - 6));
        row.findViewById(R.id.ivHeadImg).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("userId", 0));
    }
}
