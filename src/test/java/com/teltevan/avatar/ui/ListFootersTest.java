/*
 * Checks that three lists keep correct rows after their last row changes. On the home grid, one
 * full page of recommendations loads, then an empty second page removes the load-more footer. A
 * bar's page holds its header and its one post. The my tab of a user with an empty friends feed
 * still shows its no-data row after a logout and login while the screen pauses and resumes.
 */
package com.teltevan.avatar.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.ui.bar.BarTest;
import com.teltevan.avatar.ui.myself.MyTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Lists keep their rows when the load-more footer goes or a footer row changes. */
public class ListFootersTest extends AppTestCase {

    /**
     * Scrolling makes the list bind the row, and the wait covers the main-thread tasks that lay it
     * out.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsSurviveTheLoadMoreFooterGoingAndAFooterRowChanging() throws Exception {
        // The home tab's recommendations fill exactly one page of 24, so the next page is empty.
        noWorks();
        StringBuilder urls = new StringBuilder("http://images.example/0.png");
        for (int i = 1; i < 24; i++) {
            urls.append(",http://images.example/").append(i).append(".png");
        }
        MyTabTest.add("avatars", "aid", 1, "uid", 3, "avatarUrls", urls.toString(), "createtime", "1700000000000");
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // 1 header + 24 image cells + 1 load-more footer = 26 items.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 + 24 + 1);
        // Scrolling to the footer at 25 asks for the next page; its empty answer removes the
        // footer, which leaves 25 items.
        grid.scrollToPosition(25);
        waitFor(() -> grid.getAdapter().getItemCount() == 1 + 24);
        // Position 24 is the last image cell, which must still show its picture after the footer
        // goes.
        assertEquals(View.VISIBLE, row(grid, 24).findViewById(R.id.ivPicture).getVisibility());

        // A bar with one post: its page shows the header and the post.
        JsonObject post = new JsonObject();
        post.addProperty("barId", 2);
        post.addProperty("userId", 2);
        post.addProperty("title", "第一帖");
        post.addProperty("content", "{\"content\":\"你好\"}");
        post.addProperty("createtime", "1700001000000");
        server.store.insert("posts", "id", post);
        RecyclerView posts = BarTest.list(BarTest.openBar("头像交流", 2));
        waitFor(() -> row(posts, 1).findViewById(R.id.tvTitle) != null);
        // 2 = the bar's header plus the one inserted post.
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("第一帖", text(row(posts, 1), R.id.tvTitle));

        // My tab of a user whose friends' feed is empty, after logging out and in again.
        loginAs("stone04", "secret4");
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class).setup();
        RecyclerView feed = MyTabTest.openMyTab(controller.get()).getView().findViewById(R.id.recyclerView);
        // The two items are the tab's header and the row checked at the end.
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        // Saving a null user logs out, and the pause and resume let the tab react to each cache
        // change.
        UserCache.getInstance(RuntimeEnvironment.getApplication()).saveUser(null);
        controller.pause().resume();
        loginAs("stone04", "secret4");
        controller.pause().resume();
        idle();
        // The row at 1 may be rebound after the login, so the wait also requires its holder.
        waitFor(() -> feed.getAdapter().getItemCount() == 2 && feed.findViewHolderForAdapterPosition(1) != null);
        assertEquals("暂无好友动态！", text(row(feed, 1), R.id.tvNoData));
    }
}
