/*
 * Checks the rank screens, which order users by zams received within a time window or by member
 * score. The @Before seeds six zams by user 2: two for creator 3 and one for creator 1 dated now,
 * and three for creator 4 from ten days ago. ranking selects a tab, finds the visible
 * RankFragment's list, waits for the expected count, reads the nicknames in order and taps the
 * first row. The tests check the order of nicknames and which user the tap opens.
 */
package com.teltevan.avatar.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RankTest extends AppTestCase {

    /** Zams on works of user 3 (two) and user 1 (one) today, and of user 4 (three) ten days ago. */
    @Before
    public void zams() {
        // Each row is {creator, days ago}; 10 days is 10*24*60*60*1000 = 864,000,000 ms before
        // now, and 24L keeps the product in long.
        long now = System.currentTimeMillis();
        int[][] rows = {{3, 0}, {3, 0}, {1, 0}, {4, 10}, {4, 10}, {4, 10}};
        for (int i = 0; i < rows.length; i++) {
            JsonObject zam = new JsonObject();
            zam.addProperty("postType", 1);
            // itemId i + 1 puts each zam on a distinct item.
            zam.addProperty("itemId", i + 1);
            zam.addProperty("userId", 2);
            zam.addProperty("creatorId", rows[i][0]);
            zam.addProperty("createtime", String.valueOf(now - rows[i][1] * 24L * 60 * 60 * 1000));
            server.store.table("zams").add(zam);
        }
    }

    /** Selects the tab and waits for its ranking; answers the nicknames shown, in order. */
    private static List<String> ranking(FragmentManager fm, TabLayout tabs, int index, int count) throws Exception {
        tabs.getTabAt(index).select();
        idle();
        RecyclerView list = null;
        for (Fragment page : fm.getFragments()) {
            // Pages next to the selected one may be attached too, so getUserVisibleHint picks the
            // one shown; if none matches, list stays null and the wait fails.
            if (page instanceof RankFragment && page.getUserVisibleHint()) {
                list = page.getView().findViewById(R.id.recyclerView);
            }
        }
        // Copied into an effectively final local so that the lambda can use it.
        RecyclerView shown = list;
        waitFor(() -> shown.getAdapter().getItemCount() == count);
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) shown.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvNickname)).getText().toString());
        }
        // The first row is tapped so the caller can check which user opens; an empty list is left
        // alone.
        if (count > 0) {
            shown.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        return names;
    }

    @Test
    public void rankTabRanksByZamsOfTheWeekAndMonthAndOpensAUser() throws Exception {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        home.findViewById(R.id.rbRank).performClick();
        idle();
        Fragment tab = pagerPage(home, 2);
        TabLayout tabs = tab.getView().findViewById(R.id.tabLayout);
        // Tab 0 counts only today's zams: user 3 with two, then user 1 with one.
        assertEquals(List.of("向日葵", "糖果"), ranking(tab.getChildFragmentManager(), tabs, 0, 2));
        Intent homepage = shadowOf(home).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(3, homepage.getIntExtra("userId", 0));

        // Tab 1 also counts the ten-day-old zams, so user 4's three come first.
        assertEquals(List.of("石头", "向日葵", "糖果"), ranking(tab.getChildFragmentManager(), tabs, 1, 3));
        assertEquals(4, shadowOf(home).getNextStartedActivity().getIntExtra("userId", 0));
    }

    @Test
    public void rankActivityRanksAllTimeByMemberScore() throws Exception {
        // Raising user 4's memberScore puts them first in the all-time tab, which lists four
        // users.
        server.store.find("users", "id", 4).addProperty("memberScore", 800.0);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("排行", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(List.of("石头", "向日葵", "糖果", "一片叶子"), ranking(activity.getSupportFragmentManager(), tabs, 2, 4));
    }
}
