package com.teltevan.avatar;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.ui.HomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app: the launcher under Robolectric against the API server named by the setting
 * avatar.api.url (see the README), and prints what its home tab shows once the server has
 * answered. Not a test; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("API server: " + System.getProperty(ApiService.BASE_URL_PROPERTY, ApiService.DEFAULT_BASE_URL));
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        View loading = home.findViewById(R.id.loadingView);
        AppTestCase.waitFor(() -> loading.getVisibility() == View.GONE);

        StringBuilder tabs = new StringBuilder();
        RadioGroup bar = home.findViewById(R.id.rg_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof RadioButton) {
                RadioButton tab = (RadioButton) bar.getChildAt(i);
                tabs.append(tab.isChecked() ? " [" + tab.getText() + "]" : " " + tab.getText());
            }
        }
        System.out.println("Tabs:" + tabs);

        if (ShadowToast.getLatestToast() != null) {
            System.out.println("The server did not answer: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        View header = row(grid, 0);
        ViewPager banner = header.findViewById(R.id.banner);
        System.out.println("Banners: " + (banner.getAdapter() == null ? 0 : banner.getAdapter().getCount()));
        RecyclerView users = header.findViewById(R.id.rvActiveUser);
        int userCount = users.getAdapter() == null ? 0 : users.getAdapter().getItemCount();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < userCount; i++) {
            names.append(i == 0 ? ": " : ", ").append(((TextView) row(users, i).findViewById(R.id.nicknameText)).getText());
        }
        System.out.println("Active users: " + userCount + names);
        // The grid's image cells are the items of the plain view type, after the header.
        int avatars = 0;
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) {
            avatars += grid.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        System.out.println("Recommended avatars: " + avatars);
    }

    /** The row of the list at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppTestCase.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
