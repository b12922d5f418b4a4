/*
 * Checks the launcher's navigation. The pager opens on page 0 with the index fragment, and the
 * rank tab moves it to page 2 with a rank fragment. The centre button shows a popup menu that
 * holds the release-nickname item.
 */
package com.teltevan.avatar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.tab.IndexFragment;
import com.teltevan.avatar.ui.tab.RankFragment;
import com.teltevan.avatar.view.IndexViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomepageActivityTest extends AppTestCase {

    @Test
    public void tabBarSwitchesPagesAndCentreButtonOpensPublishMenu() throws Exception {
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        IndexViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof IndexFragment);

        activity.findViewById(R.id.rbRank).performClick();
        // Clicks post their work to the main looper, and idle runs it before the assertions.
        idle();
        assertEquals(2, pager.getCurrentItem());
        // pagerPage finds the page by its pager tag, which exists only once the pager has made
        // that page.
        assertTrue(pagerPage(activity, 2) instanceof RankFragment);

        activity.findViewById(R.id.ibCenterAction).performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        assertNotNull(menu.getContentView().findViewById(R.id.tvReleaseNickname));
    }
}
