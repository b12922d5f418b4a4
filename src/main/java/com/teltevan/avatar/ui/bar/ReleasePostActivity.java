/*
 * Lets the user write a post for a bar, made of a required title, optional text and optional
 * picked images, and sends it through ReleasePostPresenter. start puts the target BarInfo in the
 * intent, and onCreate reads it back together with the cached user before the views are built.
 * Grid taps either ask for storage permission and open the picture picker, or open a full-screen
 * preview of the tapped image. The picker's result replaces selectedMedia. Tapping the bar name
 * opens a dialog that reports the chosen bar back through onBarClick, which changes where the post
 * will go.
 */
package com.teltevan.avatar.ui.bar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ReleasePostBinding;
import com.teltevan.avatar.dialog.FollowPostDialogFragment;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.ui.autograph.adapter.SelectedImageGridAdapter;
import com.teltevan.avatar.ui.bar.adapter.BarListAdapter;
import com.teltevan.avatar.ui.bar.presenter.ReleasePostPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReleasePostActivity extends BaseActivity implements BarListAdapter.BarListCallback {

    private ReleasePostBinding binding;
    /**
     * Target bar. It starts as the intent extra and can later be replaced by onBarClick; the
     * release click reads whichever one is current.
     */
    private BarInfo barInfo;
    private UserInfo userInfo;
    /**
     * The picker result replaces this reference instead of filling the list, so every reader
     * (adapter, preview, presenter) must take the current field value.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>(); //添加的图片集合
    private SelectedImageGridAdapter adapter;
    private RxPermissions rxPermissions;
    private ReleasePostPresenter presenter;

    /**
     * The extra key "barInfo" must match the getParcelableExtra key in onCreate, or barInfo comes
     * back null and initViews fails on getBarName.
     */
    public static void start(Context context, BarInfo barInfo) {
        Intent intent = new Intent(context, ReleasePostActivity.class);
        intent.putExtra("barInfo", barInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release_post);
        ToolbarHelper.bind(this, binding.getRoot())
                .setupBothSides("发布帖子", R.string.text_release, R.color.color_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fields are trimmed, so text made only of spaces counts as empty.
                        // For example, a title with no text but two images passes, while a title
                        // with neither text nor images is rejected.
                        String title = binding.etTitle.getText().toString().trim();
                        String content = binding.etContent.getText().toString().trim();
                        if (title.isEmpty()) {
                            ToastUtil.show(context, "请输入帖子名称");
                        } else if (content.isEmpty() && selectedMedia.size() == 0) {
                            ToastUtil.show(context, "帖子内容和图片必须选填一个");
                        } else {
                            // The listener only reads userInfo, barInfo and presenter when tapped,
                            // and by then onCreate has assigned all three below.
                            presenter.releasePost(userInfo.getId(), barInfo.getId(), title, content, selectedMedia);
                        }
                    }
                });
        // These must be set before initViews, which reads barInfo's name.
        barInfo = getIntent().getParcelableExtra("barInfo");
        userInfo = UserCache.getInstance(context).getUser();
        rxPermissions = new RxPermissions(this);
        initPresenter();
        initViews();
        initListeners();
    }

    @Override
    protected void initPresenter() {
        presenter = new ReleasePostPresenter(this);
    }

    @Override
    protected void initViews() {
        // The adapter receives the current selectedMedia list plus screen width and the grid
        // margin and padding dimensions, from which it sizes the cells.
        adapter = new SelectedImageGridAdapter(context, selectedMedia, screenWidth,
                context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                4);
        binding.gridView.setAdapter(adapter);
        binding.tvBarName.setText(barInfo.getBarName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of the picture selection
                case 381:
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    if (localMediaList != null && localMediaList.size() > 0) {
                        // The new list is handed to the adapter, because the adapter still holds
                        // the list it was built with.
                        selectedMedia = localMediaList;
                        adapter.setImages(selectedMedia);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An OK result that carries no media is reported as a failure, and the
                        // earlier selection is kept.
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
            }
        }
    }

    @Override
    protected void initListeners() {
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // A cell whose tag_first is a String acts as the add cell and opens the picker.
                // Any other cell must carry its Integer position under that tag, since the else
                // branch unboxes it.
                if (itemView.getTag(R.id.tag_first) instanceof String) {
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) {
                                    // The raw Consumer receives Object, so the emitted grant
                                    // result is cast to Boolean here.
                                    onPermissionResult((Boolean) o);
                                }

                                public void onPermissionResult(Boolean hasPermission) {
                                    if (hasPermission) {
                                        // The current selection is passed to the picker so the
                                        // picker can start from it.
                                        PictureSelectorHelper.openPictureSelectorCompact(ReleasePostActivity.this, selectedMedia, 12);
                                    } else {
                                        ToastUtil.show(context, R.string.picture_jurisdiction);
                                    }
                                }
                            });
                } else {
                    int mPosition = (int) itemView.getTag(R.id.tag_first);
                    //Image Preview
                    List<LocalMedia> medias = new ArrayList<>();
                    for (LocalMedia media : selectedMedia) {
                        medias.add(media);
                    }
                    ImagesObservable.getInstance().saveLocalMedia(medias);
                    Intent intent = new Intent(context, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectList", (Serializable) selectedMedia);
                    bundle.putInt("position", mPosition);
                    bundle.putBoolean("hideAction", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            }
        });
        //点击贴吧名称
        binding.barLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed as the BarListCallback, so picking a bar in the dialog
                // calls onBarClick.
                FollowPostDialogFragment followPostDialogFragment = FollowPostDialogFragment.newInstance(context, userInfo.getId(), ReleasePostActivity.this);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(followPostDialogFragment, "followPostDialog")
                        .commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onBarClick(BarInfo barInfo) {
        this.barInfo = barInfo;
        binding.tvBarName.setText(barInfo.getBarName());
    }
}
