package com.teltevan.avatar.ui.photoview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.common.StoragePaths;
import com.teltevan.avatar.model.avatar.AvatarRecommendInfo;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.adapter.AvatarImageAdapter;
import com.teltevan.avatar.ui.draw.DrawActivityTest;
import com.teltevan.avatar.ui.tab.IndexFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PicsActivityTest extends AppTestCase {

    @Test
    public void gridCellOpensTheViewerAtItsImage() {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().getFragments().get(0);
        List<AvatarRecommendInfo> avatars = new ArrayList<>();
        for (String url : Arrays.asList("a.png", "b.gif", "c_big.png")) {
            avatars.add(new Gson().fromJson("{\"avatarUrl\":\"" + server.baseUrl() + "uploads/" + url + "\"}", AvatarRecommendInfo.class));
        }
        AvatarImageAdapter adapter = new AvatarImageAdapter(index, 600, avatars);
        RecyclerView grid = new RecyclerView(home);
        grid.setLayoutManager(new GridLayoutManager(home, 3));
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(cell, 1);
        cell.itemView.findViewById(R.id.ivPicture).performClick();

        PicsActivity pics = next(home, PicsActivity.class);
        idle();
        ViewPager pager = pics.findViewById(R.id.viewPager);
        TextView title = pics.findViewById(R.id.titleText);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        // A GIF shows in the photo view, a "_big" image in the web view.
        View gifPage = findPage(pager, 1);
        assertEquals(View.VISIBLE, gifPage.findViewById(R.id.photoView).getVisibility());
        assertEquals(View.GONE, gifPage.findViewById(R.id.webView).getVisibility());
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", title.getText().toString());
        assertEquals(View.VISIBLE, findPage(pager, 2).findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void saveDownloadsTheShownImageIntoStorage() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shown.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String token = ApiService.getInstance().getQiNiuToken(new HashMap<>()).blockingFirst().getData();
        new UploadManager(new Configuration.Builder().build()).put(picture.getPath(), "pics/shown.png", token, (key, info, response) -> { }, null);
        waitFor(() -> server.store.table("uploads").size() == 1);
        PicsActivity pics = open(server.baseUrl() + "uploads/pics/missing.png", server.baseUrl() + "uploads/pics/shown.png");

        pics.findViewById(R.id.tvSave).performClick();
        assertEquals("存储内存卡权限被拒绝", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        grantStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pics.findViewById(R.id.tvSave).performClick();
        assertEquals("下载图片失败，请重试", waitForToast());
        ShadowToast.reset();

        ((ViewPager) pics.findViewById(R.id.viewPager)).setCurrentItem(1);
        List<File> before = DrawActivityTest.files(StoragePaths.candyAvatarDirectory);
        pics.findViewById(R.id.tvSave).performClick();
        assertEquals("保存成功", waitForToast());
        List<File> saved = DrawActivityTest.files(StoragePaths.candyAvatarDirectory);
        saved.removeAll(before);
        assertEquals(1, saved.size());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.get(0).toPath()));
    }

    @Test
    public void shareSendsToQqOrWeChat() {
        PicsActivity pics = open("http://images.example/a.png");
        pics.findViewById(R.id.tvSendQQ).performClick();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pics.findViewById(R.id.tvSendWX).performClick();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // A funny image from the other site has no WeChat button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicsActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://images.example/a.png")))
                .putExtra("isBdjImg", true);
        PicsActivity funny = Robolectric.buildActivity(PicsActivity.class, intent).setup().get();
        assertEquals(View.GONE, funny.findViewById(R.id.tvSendWX).getVisibility());
    }

    private static PicsActivity open(String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicsActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(urls)))
                .putExtra("position", 0);
        PicsActivity pics = Robolectric.buildActivity(PicsActivity.class, intent).setup().get();
        idle();
        return pics;
    }

    private static View findPage(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
