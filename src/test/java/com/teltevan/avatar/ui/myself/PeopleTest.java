/*
 * Tests the screens for people and works reached from the my tab: collections, releases, a user's
 * homepage and the fans or following list. Each is checked by row counts, row text and the
 * follows, zams and collects tables of the store. page switches the ViewPager and waits for that
 * page's list to reach an exact count, and follows looks for one pair in the follows table. host
 * supplies a plain activity for the static start methods, and next picks up the screen each launch
 * opens. leaf002 is user 2 and sunny03 user 3, as the follows checks show.
 */
package com.teltevan.avatar.ui.myself;

import static com.teltevan.avatar.ui.myself.MyTabTest.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PeopleTest extends AppTestCase {

    @Before
    public void startWithNoWorks() {
        noWorks();
    }

    /** The list of the pager's page at position, once it holds count rows. */
    private static RecyclerView page(AppCompatActivity activity, int position, int count) throws Exception {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager create the page before pagerPage reads its view.
        idle();
        View page = pagerPage(activity, position).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The wait is for an exact count, not a minimum.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static boolean follows(int userId, int followUserId) {
        // True when any follows row has exactly this userId and followUserId; a duplicate row
        // gives the same answer.
        return server.store.table("follows").stream().anyMatch(f -> f.get("userId").getAsInt() == userId
                && f.get("followUserId").getAsInt() == followUserId);
    }

    /** A screen the app may start others from. */
    private static Activity host() {
        // A bare Activity is enough here, since only the intents started from it are read.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void collectionsListTheCollectedWorksWhereACollectTapRemovesOneAndAZamReachesTheCreator() throws Exception {
        loginAs("leaf002", "secret2");
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        // Avatar 2 is never collected, so the collections page holds only avatar 1.
        work("avatars", "aid", 2, 3, "title", "not collected", 2000);
        MyTabTest.add("collects", "postType", 1, "itemId", 1, "userId", 2);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View row = page(activity, 0, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小猫头像", text(row, R.id.tvTitle));
        row.findViewById(R.id.cbFlower).performClick();
        row.findViewById(R.id.cbCollect).performClick();
        // Tapping collect on a collected work removes the collect, and the zam goes to the work's
        // creator, user 1.
        waitFor(() -> server.store.table("collects").isEmpty() && server.store.table("zams").size() == 1);
        assertEquals(1, server.store.table("zams").get(0).get("creatorId").getAsInt());
        // A freshly built screen reads the store again, and its first page is now empty.
        CollectActivity again = Robolectric.buildActivity(CollectActivity.class).setup().get();
        page(again, 0, 0);
    }

    @Test
    public void releasesListTheUsersOwnWorksOfEachKind() throws Exception {
        loginAs("candy01", "secret1");
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        work("autographs", "aid", 1, 1, "content", "向阳而生", 1000);
        work("nicknames", "nid", 1, 1, "content", "糖糖", 1000);
        work("emots", "eid", 1, 1, "title", "开心", 1000);
        // The nickname by user 3 must not be listed, so each of the four pages holds exactly one
        // row, candy's own work of that kind.
        work("nicknames", "nid", 2, 3, "content", "someone else's", 2000);
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        for (int position = 0; position < 4; position++) {
            page(activity, position, 1);
        }
    }

    @Test
    public void aHomepageShowsTheUserAndTheirReleasesAndFollowToggles() throws Exception {
        loginAs("leaf002", "secret2");
        work("avatars", "aid", 1, 1, "title", "小猫头像", 1000);
        Activity host = host();
        // Opens user 1's homepage while user 2 is logged in. The one fan is user 2, whose existing
        // follow the first toggle tap below removes.
        UserHomepageActivity.start(host, 1, "糖果", null);
        UserHomepageActivity activity = next(host, UserHomepageActivity.class);
        waitFor(() -> text(activity, R.id.tvFans).equals("粉丝 1"));
        assertEquals("爱笑的女孩", text(activity, R.id.tvDesc));
        // The header scrolls away and the works under the tabs get the screen.
        RecyclerView works = page(activity, 0, 1);
        ((AppBarLayout) activity.findViewById(R.id.app_bar)).setExpanded(false, false);
        idle();
        // Once the app bar collapses without animation, the works list must fill more than half
        // the window and its first row must stay visible.
        Rect shown = new Rect();
        works.getGlobalVisibleRect(shown);
        assertTrue(shown.height() > activity.getWindow().getDecorView().getHeight() / 2);
        assertTrue(works.findViewHolderForAdapterPosition(0).itemView.getGlobalVisibleRect(new Rect()));
        View on = activity.findViewById(R.id.checkFollowOn);
        View off = activity.findViewById(R.id.checkFollowOff);
        // While user 2 follows user 1, the on toggle shows. Tapping it unfollows and brings up the
        // off toggle, whose tap follows again.
        assertEquals(View.VISIBLE, on.getVisibility());
        on.performClick();
        waitFor(() -> !follows(2, 1));
        assertEquals(View.VISIBLE, off.getVisibility());
        off.performClick();
        waitFor(() -> follows(2, 1));
    }

    @Test
    public void unfollowingRemovesTheUserFromTheFollowingListAndFansShowTheAskersFollow() throws Exception {
        loginAs("leaf002", "secret2");
        Activity host = host();
        // User 2's following list has one row, user 1.
        FansOrFollowActivity.startFollow(host, 2, null);
        FansOrFollowActivity following = next(host, FansOrFollowActivity.class);
        RecyclerView list = following.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("糖果", text(row, R.id.tvNickname));
        row.findViewById(R.id.checkFollowOn).performClick();
        waitFor(() -> !follows(2, 1));
        FansOrFollowActivity.startFollow(host, 2, null);
        FansOrFollowActivity again = next(host, FansOrFollowActivity.class);
        // After the unfollow, a newly opened list is empty and shows the no-data layout with its
        // prompt.
        waitFor(() -> again.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        assertEquals("快去关注一些小糖果吧！", text(again, R.id.tvNoData));

        loginAs("sunny03", "secret3");
        // The fans list below expects user 2 again, whose follow of user 1 was removed above, and
        // the store is reloaded just before it is opened.
        server.store.reload();
        FansOrFollowActivity.startFans(host, 1, "糖果");
        FansOrFollowActivity fans = next(host, FansOrFollowActivity.class);
        RecyclerView fanList = fans.findViewById(R.id.recyclerView);
        waitFor(() -> fanList.getAdapter().getItemCount() == 1);
        View fan = fanList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("一片叶子", text(fan, R.id.tvNickname));
        // sunny03 doesn't yet follow user 2, so that fan's row shows the off toggle, and tapping
        // it adds the follow from 3 to 2.
        assertEquals(View.VISIBLE, fan.findViewById(R.id.checkFollowOff).getVisibility());
        fan.findViewById(R.id.checkFollowOff).performClick();
        waitFor(() -> follows(3, 2));
    }
}
