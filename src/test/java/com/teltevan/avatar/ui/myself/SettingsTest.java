/*
 * Tests the settings screen. The text size choice is stored in PreferenceStore under TextSize and
 * applied as the font scale, and HomepageActivity applies a stored size when it starts. Cache
 * clearing, rating, the agreement and the web page screen are checked through their side effects
 * and started intents. Logging out clears UserCache, and the my tab shows the guest state after it
 * resumes.
 */
package com.teltevan.avatar.ui.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.PreferenceStore;
import com.teltevan.avatar.common.StoragePaths;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.base.WebViewActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestCase {

    @Test
    public void textSizeIsStoredAndAppliedAndTheLauncherAppliesItAtStart() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.layoutTextSize).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the size list is stored as 大 and gives a font scale of 1.16.
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("设置成功，应用重启后完全生效", waitForToast());
        assertEquals("大", PreferenceStore.getInstance(activity).getString("TextSize", ""));
        assertEquals(1.16f, activity.getResources().getConfiguration().fontScale, 0.001f);

        // A size written straight to the store, with no dialog, still reaches a newly built
        // HomepageActivity, which gets 1.08 for 中.
        PreferenceStore.getInstance(activity).putString("TextSize", "中");
        HomepageActivity homepage = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        assertEquals(1.08f, homepage.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void clearsTheCacheRatesOpensTheAgreementAndTheWebPage() throws Exception {
        grantStorage();
        // A file placed in the avatar directory must be gone after clearing.
        File saved = new File(StoragePaths.candyAvatarDirectory, "saved.png");
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A guest has nothing to log out of.
        assertEquals(View.GONE, activity.findViewById(R.id.tvLogout).getVisibility());
        activity.findViewById(R.id.layoutAppClear).performClick();
        assertEquals("清理成功", waitForToast());
        assertFalse(saved.exists());

        activity.findViewById(R.id.layoutAppGrade).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // Rating opens a market link for the app's package.
        assertEquals("market://details?id=com.teltevan.avatar", rate.getDataString());

        activity.findViewById(R.id.layoutAppProtocol).performClick();
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // Building the agreement screen from the started intent checks that it sets up without
        // throwing.
        Robolectric.buildActivity(ProtocolActivity.class, protocol).setup();

        // The web screen takes its address from the url extra and loads it unchanged.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", server.baseUrl() + "help");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(server.baseUrl() + "help", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void loggingOutTurnsTheMyTabToTheGuestState() throws Exception {
        loginAs("candy01", "secret1");
        MyTabTest.add("follows", "userId", 1, "followUserId", 3);
        ActivityController<HomepageActivity> homepage = Robolectric.buildActivity(HomepageActivity.class).setup();
        View tab = MyTabTest.openMyTab(homepage.get()).getView();
        assertEquals("糖果", text(tab, R.id.nicknameText));
        // The tab's profile request is answered before logging out, so its answer comes first.
        waitFor(() -> text(tab, R.id.followText).equals("关注 1"));

        // The homepage is paused while the settings screen is in front and resumed afterwards, as
        // on returning to it.
        homepage.pause();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tvLogout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("退出成功", waitForToast());
        // After logout the settings screen finishes and no user is cached.
        assertTrue(activity.isFinishing());
        assertNull(UserCache.getInstance(activity).getUser());

        homepage.resume();
        // Idling lets the resumed tab redraw before its nickname is read.
        idle();
        assertEquals("请登录", text(tab, R.id.nicknameText));
    }
}
