/*
 * Tests the home tab's list, where position 0 is a header with banners, active users and
 * shortcuts, and each later row is one image from the avatars in the store. @Before clears the
 * works, each test seeds avatars with addAvatar, and openHome waits until the header and rows are
 * bound, then checks the row count. row scrolls a list and waits for the holder at a position, and
 * started reads the class of the last screen launched. Taps are checked by the intents they start,
 * including the urls and position handed to the picture viewer.
 */
package com.teltevan.avatar.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.autograph.AutographActivity;
import com.teltevan.avatar.ui.emot.EmotActivity;
import com.teltevan.avatar.ui.head.AvatarActivity;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.nickname.NicknameActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class IndexFragmentTest extends AppTestCase {
    private HomepageActivity home;
    private RecyclerView grid;

    /** The tests put in the works the tab shows. */
    @Before
    public void startWithNoWorks() {
        noWorks();
    }

    /** An avatar of the creator with the given number of images, made at the given time. */
    private static void addAvatar(int uid, int images, long createtime) {
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < images; i++) {
            // Each url carries createtime and the image index; for example, createtime
            // 1700000000000 with i = 1 gives "a1700000000000_1.png", so the asserts can tell which
            // avatar and image a row came from.
            urls.append(i == 0 ? "" : ",").append("http://images.example/a").append(createtime).append('_').append(i).append(".png");
        }
        JsonObject avatar = new JsonObject();
        avatar.addProperty("uid", uid);
        avatar.addProperty("avatarUrls", urls.toString());
        avatar.addProperty("createtime", String.valueOf(createtime));
        server.store.insert("avatars", "aid", avatar);
    }

    /** Starts the launcher and waits until the home tab shows its header and the given rows below it. */
    private void openHome(int rows) throws Exception {
        home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        grid = home.findViewById(R.id.recyclerView);
        // Waiting for more than one item and a bound header keeps the checks from reading the list
        // before the first page arrives.
        waitFor(() -> grid.getAdapter().getItemCount() > 1 && grid.findViewHolderForAdapterPosition(0) != null);
        // One extra item for the header row.
        assertEquals(1 + rows, grid.getAdapter().getItemCount());
    }

    /** The row of the list at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling alone does not bind the holder, so the wait lets layout run first.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View head(int id) throws Exception {
        return row(grid, 0).findViewById(id);
    }

    /** The class of the screen the last tap started. */
    private String started() {
        // Each call takes the start off the shadow, so it sees only what was started since the
        // last check.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsBannersActiveUsersAndRecommendationsAndTheirTapsOpenScreens() throws Exception {
        addAvatar(1, 2, 1700000000000L);
        addAvatar(2, 1, 1700000500000L);
        // Two images plus one give 3 rows.
        openHome(3);

        ViewPager banner = (ViewPager) head(R.id.banner);
        // The banner pager holds one page per row of the banners table.
        assertEquals(server.store.table("banners").size(), banner.getAdapter().getCount());
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals(AvatarActivity.class.getName(), started());

        RecyclerView users = (RecyclerView) head(R.id.rvActiveUser);
        assertEquals(View.VISIBLE, head(R.id.layoutActiveUser).getVisibility());
        assertEquals(2, users.getAdapter().getItemCount());
        View first = row(users, 0);
        assertEquals("一片叶子", ((TextView) first.findViewById(R.id.nicknameText)).getText().toString());
        first.performClick();
        Intent userPage = shadowOf(home).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), userPage.getComponent().getClassName());
        // The first active user opens user 2's homepage.
        assertEquals(2, userPage.getIntExtra("userId", 0));

        // Row 3 is the third image, so the viewer gets index 2 and all three urls, starting with
        // the newer avatar's image.
        row(grid, 3).findViewById(R.id.ivPicture).performClick();
        Intent pics = shadowOf(home).getNextStartedActivity();
        assertEquals(PicsActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(2, pics.getIntExtra("position", -1));
        assertEquals("http://images.example/a1700000500000_0.png", pics.getStringArrayListExtra("urls").get(0));
        assertEquals(3, pics.getStringArrayListExtra("urls").size());

        // Shortcuts and screens are paired by index.
        int[] shortcuts = {R.id.layoutHead, R.id.layoutAutograph, R.id.layoutNickname, R.id.layoutEmot};
        Class<?>[] screens = {AvatarActivity.class, AutographActivity.class, NicknameActivity.class, EmotActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            head(shortcuts[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        addAvatar(3, 30, 1700000000000L);
        // One avatar with 30 images, of which the first load shows 24 + 1 = 25 rows.
        openHome(24 + 1);
        row(grid, 25);
        // Scrolling to the end loads the rest, giving the header plus 30.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 + 30);
        assertTrue(row(grid, 25).findViewById(R.id.ivPicture) != null);
        row(grid, 30).findViewById(R.id.ivPicture).performClick();
        Intent pics = shadowOf(home).getNextStartedActivity();
        // The viewer still receives all 30 urls, and the last one ends in _29.
        assertEquals(30, pics.getStringArrayListExtra("urls").size());
        assertEquals("http://images.example/a1700000000000_29.png", pics.getStringArrayListExtra("urls").get(29));
    }

    @Test
    public void theTypeSentFollowsTheUsersSex() throws Exception {
        addAvatar(1, 1, 1700000000000L);
        addAvatar(2, 2, 1700000500000L);
        loginAs("leaf002", "secret2");
        // As leaf002 the list holds the two images of user 2's avatar.
        openHome(2);
        row(grid, 1).findViewById(R.id.ivPicture).performClick();
        assertEquals("http://images.example/a1700000500000_0.png",
                shadowOf(home).getNextStartedActivity().getStringArrayListExtra("urls").get(0));

        loginAs("candy01", "secret1");
        // As candy01 it holds the single image of user 1's avatar, so the type sent changes with
        // the account.
        openHome(1);
        row(grid, 1).findViewById(R.id.ivPicture).performClick();
        assertEquals("http://images.example/a1700000000000_0.png",
                shadowOf(home).getNextStartedActivity().getStringArrayListExtra("urls").get(0));
    }
}
