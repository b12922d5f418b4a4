/*
 * Full-screen image gallery. The intent supplies a list of image URLs, a start position and the
 * isBdjImg flag, and a ViewPager shows one PhotoFragment per URL while the title shows the page as
 * position/count. Buttons either save the current image to storage or pass its URL to the share
 * library together with shareListener, which drives the loading dialog and the result toasts.
 * Saving asks for storage write permission through RxPermissions, downloads on the io scheduler,
 * reports on the main thread, then asks the media scanner to index the file. Each action reads the
 * current page from the pager at click time and keeps the chosen URL in currentUrl.
 */
package com.teltevan.avatar.ui.photoview;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ImageSizeParams;
import com.teltevan.avatar.common.StoragePaths;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.ActivityPicsBinding;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.FileUtils;
import com.teltevan.avatar.util.HttpDownloader;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.WebViewHelper;

import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import me.shaohui.shareutil.b.c;

public class PicsActivity extends BaseActivity {
    private ActivityPicsBinding binding;
    /**
     * Index of the page shown; it starts from the "position" extra and is updated on every page
     * change.
     */
    private int position;
    private TextView titleView;
    /**
     * Taken from the "urls" extra; onCreate calls size() on it, so the intent has to carry the
     * list.
     */
    private List<String> imageUrls;
    private RxPermissions permissions;
    /**
     * URL of the image being saved or shared, including any size suffix that was added; the save
     * flow reads it again inside the permission callback.
     */
    private String currentUrl;
    /**
     * Set from the isBdjImg extra; when true, initPresenter hides the tvSendWX button.
     */
    private boolean isBdjImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pics);
        imageUrls = getIntent().getStringArrayListExtra("urls");
        position = getIntent().getIntExtra("position", 0);
        isBdjImage = getIntent().getBooleanExtra("isBdjImg", false);
        permissions = new RxPermissions(this);
        // Positions count from zero, so a start position of 2 in a list of 5 shows 3/5.
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitle((position + 1) + "/" + imageUrls.size());
        // initPresenter sets up titleView and the pager, and initData only attaches click
        // listeners that read the pager's current item.
        initPresenter();
        initData();
    }

    @Override
    protected void initPresenter() {
        // titleText is found in the root layout; onPageSelected writes the page counter into it.
        titleView = (TextView) binding.getRoot().findViewById(R.id.titleText);
        if (isBdjImage) {
            binding.tvSendWX.setVisibility(View.GONE);
        } else {
            binding.tvSendWX.setVisibility(View.VISIBLE);
        }
        // FragmentStatePagerAdapter may destroy fragments that leave the window and keep only
        // their saved state. A rebuilt page gets its URL back from the arguments PhotoFragment
        // stores.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Fragment getItem(int position) {
                return PhotoFragment.newInstance(imageUrls.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
        // The start page is selected before the change listener is added, so this first selection
        // does not rewrite the title; the title set in onCreate already shows it.
        binding.viewPager.setCurrentItem(position);
        // One page is kept ready on each side of the current one.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // position follows the selected page, and the title counts from one: selecting
                // index 4 of 7 shows 5/7.
                position = arg0;
                binding.viewPager.setCurrentItem(arg0);
                titleView.setText((arg0 + 1) + "/" + imageUrls.size());
            }
        });
    }

    @Override
    protected void initData() {
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCurrentImage();
            }
        });
        binding.tvSendQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The URL is read from the pager's current item at click time. An out-of-range
                    // index or any other exception falls into the catch and shows the failure
                    // toast.
                    currentUrl = imageUrls.get(binding.viewPager.getCurrentItem());
                    if (currentUrl == null) {
                        ToastUtil.show(context, "图片链接为空，无法分享");
                    } else {
                        // Only GIFs on the site's picture host get suffix200; every other URL is
                        // passed on unchanged by this button.
                        if (WebViewHelper.isGifUrl(currentUrl) && currentUrl.contains("http://pics.example/")) {
                            currentUrl = currentUrl + ImageSizeParams.suffix200;
                        }
                        me.shaohui.shareutil.f.a(context, 1, currentUrl, shareListener);
                    }
                } catch (Exception e) {
                    ToastUtil.show(context, "发送失败");
                }
            }
        });
        binding.tvSendWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    currentUrl = imageUrls.get(binding.viewPager.getCurrentItem());
                    if (currentUrl == null) {
                        ToastUtil.show(context, "图片链接为空，无法分享");
                    } else {
                        // Unlike the tvSendQQ button, other URLs get suffix350 here, so every URL
                        // shared through this button carries one of the two size suffixes.
                        if (WebViewHelper.isGifUrl(currentUrl) && currentUrl.contains("http://pics.example/")) {
                            currentUrl = currentUrl + ImageSizeParams.suffix200;
                        } else {
                            currentUrl = currentUrl + ImageSizeParams.suffix350;
                        }
                        me.shaohui.shareutil.f.a(context, 3, currentUrl, shareListener);
                    }
                } catch (Exception e) {
                    ToastUtil.show(context, "发送失败");
                }
            }
        });
    }

    /**
     * The callback commented as about to share swaps any open loading dialog for the share
     * message. The success, error and b() callbacks each dismiss the dialog, and success and error
     * also show a toast.
     */
    c shareListener = new c() {
        @Override
        public void a() {// 分享成功
            dismissLoadingDialog();
            ToastUtil.show(context, "发送成功");
        }

        @Override
        public void a(Exception e) {// 分享出错
            dismissLoadingDialog();
            // The toast text is the exception's own message.
            ToastUtil.show(context, e.getMessage());
        }

        @Override
        public void b() {
            dismissLoadingDialog();
        }

        @Override
        public void c() {// 将要分享
            dismissLoadingDialog();
            showLoadingDialog(R.string.dialog_message_share);
        }
    };


    /**
     * 保存图片
     */
    private void saveCurrentImage() {
        // Blank URLs are rejected here as well as null ones, and this happens before any
        // permission is requested.
        currentUrl = imageUrls.get(binding.viewPager.getCurrentItem());
        if (currentUrl == null || currentUrl.trim().isEmpty()) {
            ToastUtil.show(context, "图片地址为空无法下载");
            return;
        }
        // 本站的 Gif 图片地址加上后缀
        if (WebViewHelper.isGifUrl(currentUrl) && currentUrl.contains("http://pics.example/")) {
            currentUrl = currentUrl + ImageSizeParams.suffix200;
        }
        // The permission result arrives asynchronously; the download starts only when the
        // permission is granted, and a denial shows a toast instead.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // Observable.just reads currentUrl when the permission callback runs,
                            // so the suffixed URL is the one downloaded. The flatMap runs on the
                            // io scheduler and the result comes back on the main thread, so the
                            // download stays off the UI thread while the toasts run on it.
                            Observable.just(currentUrl).flatMap(new Function<String, ObservableSource<String>>() {
                                // A false download result and any exception both yield an empty file
                                // name rather than an error. The subscriber below reports an empty
                                // name as a failed download.
                                public ObservableSource<String> downloadImage(String url) {
                                    Observable<String> observable;
                                    try {
                                        HttpDownloader downloader = new HttpDownloader();
                                        // Each file goes into StoragePaths.candyAvatarDirectory
                                        // under a random UUID plus the suffix FileUtils derives
                                        // from the URL, so repeated saves of one image get
                                        // distinct names.
                                        String fileName = StoragePaths.candyAvatarDirectory + UUID.randomUUID() +
                                                FileUtils.getImageSuffix(url);
                                        if (downloader.downloadFile(url, fileName)) {
                                            observable = Observable.just(fileName);
                                        } else {
                                            observable = Observable.just("");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        observable = Observable.just("");
                                    }
                                    return observable;
                                }

                                @Override
                                public ObservableSource<String> apply(String url) {
                                    return downloadImage(url);
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        public void saveImage(String fileName) {
                                            // An empty name is how downloadImage reports both a
                                            // false download result and an exception.
                                            if (fileName.isEmpty()) {
                                                ToastUtil.show(context, "下载图片失败，请重试");
                                            } else {
                                                ToastUtil.show(context, "保存成功");
                                                // The broadcast with a file URI asks the media
                                                // scanner to add the saved file to the media store.
                                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                        Uri.parse("file://" + fileName)));
                                            }
                                        }

                                        @Override
                                        public void accept(String fileName) {
                                            saveImage(fileName);
                                        }
                                    });
                        } else {
                            ToastUtil.show(context, "存储内存卡权限被拒绝");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish() and the a3 transition give the same exit as a
        // photo tap in PhotoFragment.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

}
