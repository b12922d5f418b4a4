/*
 * Tests the picture viewer: opening from a grid cell at the tapped image, saving the current page
 * to storage, and sending to the two share targets. open builds the viewer directly from an intent
 * with a list of urls and position 0, and findPage reaches a page's view through the pager
 * adapter. The save test first publishes an avatar, so the URL it saves is a real upload addressed
 * at its image host.
 */
package com.teltevan.avatar.ui.photoview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.StoragePaths;
import com.teltevan.avatar.model.avatar.AvatarRecommendInfo;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.adapter.AvatarImageAdapter;
import com.teltevan.avatar.ui.draw.DrawActivityTest;
import com.teltevan.avatar.ui.head.ReleaseHeadActivity;
import com.teltevan.avatar.ui.tab.IndexFragment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class PicsActivityTest extends AppTestCase {

    @Test
    public void gridCellOpensTheViewerAtItsImage() {
        // Home is built only for a context and for the IndexFragment that the adapter takes; the
        // grid itself is made by hand.
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().getFragments().get(0);
        List<AvatarRecommendInfo> avatars = new ArrayList<>();
        // The three urls are a plain PNG, a GIF and a "_big" PNG, and the cell is bound to
        // position 1, the GIF.
        for (String url : Arrays.asList("a.png", "b.gif", "c_big.png")) {
            avatars.add(new Gson().fromJson("{\"avatarUrl\":\"" + server.baseUrl() + "uploads/" + url + "\"}", AvatarRecommendInfo.class));
        }
        AvatarImageAdapter adapter = new AvatarImageAdapter(index, 600, avatars);
        RecyclerView grid = new RecyclerView(home);
        grid.setLayoutManager(new GridLayoutManager(home, 3));
        // Creating and binding the holder directly runs the adapter without any layout pass, so no
        // scrolling is needed.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(cell, 1);
        cell.itemView.findViewById(R.id.ivPicture).performClick();

        PicsActivity pics = next(home, PicsActivity.class);
        idle();
        ViewPager pager = pics.findViewById(R.id.viewPager);
        TextView title = pics.findViewById(R.id.titleText);
        // The title is the index plus one over the count, so index 1 of 3 reads "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        // A GIF shows in the photo view, a "_big" image in the web view.
        View gifPage = findPage(pager, 1);
        assertEquals(View.VISIBLE, gifPage.findViewById(R.id.photoView).getVisibility());
        assertEquals(View.GONE, gifPage.findViewById(R.id.webView).getVisibility());
        // Moving to page 2 must update the title to "3/3" and show the web view for the "_big"
        // image.
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", title.getText().toString());
        assertEquals(View.VISIBLE, findPage(pager, 2).findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void savesAPublishedPictureFromItsImageHostIntoStorage() throws Exception {
        // An avatar published through the app is addressed at its image host, which the stub
        // server stands in for as the HTTP proxy.
        grantStorage();
        putPictures(6);
        loginAs("leaf002", "secret2");
        HomepageActivity home = chooseFromCentreMenu(R.id.tvReleaseHead);
        answerGallery(home);
        ReleaseHeadActivity release = next(home, ReleaseHeadActivity.class);
        // The type group appears only after the types load.
        waitFor(() -> release.findViewById(R.id.typeGroup) != null);
        ((RadioGroup) release.findViewById(R.id.typeGroup)).getChildAt(0).performClick();
        ((EditText) release.findViewById(R.id.titleEdit)).setText("我的猫猫头");
        release.findViewById(R.id.layoutRight).performClick();
        waitFor(release::isFinishing);
        // avatarUrls is comma-separated, and its first entry is the picture saved later.
        String url = Store.strOf(server.store.find("avatars", "aid", 5), "avatarUrls").split(",")[0];
        assertTrue(url, url.startsWith("http://cdn.example/"));
        // Denying the permission before opening makes the first save stop at the permission toast,
        // before any download.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Page 0 is a picture that does not exist and page 1 the uploaded one; the viewer opens at
        // page 0.
        PicsActivity pics = open("http://cdn.example/missing.png", url);

        pics.findViewById(R.id.tvSave).performClick();
        assertEquals("存储内存卡权限被拒绝", ShadowToast.getTextOfLatestToast());
        // Resetting clears the last toast, so the next check cannot pass on the old text.
        ShadowToast.reset();

        grantStorage();
        // With permission and mounted storage, a save of page 0 gets as far as the download, which
        // fails; waitForToast covers that async step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pics.findViewById(R.id.tvSave).performClick();
        assertEquals("下载图片失败，请重试", waitForToast());
        ShadowToast.reset();

        ((ViewPager) pics.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The directory is listed before and after, and the lists are diffed, so files already
        // there are not counted.
        List<File> before = DrawActivityTest.files(StoragePaths.candyAvatarDirectory);
        pics.findViewById(R.id.tvSave).performClick();
        assertEquals("保存成功", waitForToast());
        List<File> saved = DrawActivityTest.files(StoragePaths.candyAvatarDirectory);
        saved.removeAll(before);
        assertEquals(1, saved.size());
        // The upload is read straight from the stub server by swapping the host prefix for its
        // uploads path, then compared byte for byte with the saved file.
        byte[] uploaded = new URL(server.baseUrl() + "uploads/" + url.substring("http://cdn.example/".length())).openStream().readAllBytes();
        assertArrayEquals(uploaded, Files.readAllBytes(saved.get(0).toPath()));
    }

    @Test
    public void shareSendsToQqOrWeChat() {
        PicsActivity pics = open("http://images.example/a.png");
        pics.findViewById(R.id.tvSendQQ).performClick();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Each share button shows the same success toast, so the reset in between tells the two
        // taps apart.
        pics.findViewById(R.id.tvSendWX).performClick();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // A funny image from the other site has no WeChat button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicsActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://images.example/a.png")))
                .putExtra("isBdjImg", true);
        // isBdjImg set to true hides the WeChat button.
        PicsActivity funny = Robolectric.buildActivity(PicsActivity.class, intent).setup().get();
        assertEquals(View.GONE, funny.findViewById(R.id.tvSendWX).getVisibility());
    }

    /**
     * Always opens at position 0 and idles so the pages exist before the test reads them.
     */
    private static PicsActivity open(String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicsActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(urls)))
                .putExtra("position", 0);
        PicsActivity pics = Robolectric.buildActivity(PicsActivity.class, intent).setup().get();
        idle();
        return pics;
    }

    private static View findPage(ViewPager pager, int position) {
        // The cast assumes that the viewer's adapter keeps one Fragment per page.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
