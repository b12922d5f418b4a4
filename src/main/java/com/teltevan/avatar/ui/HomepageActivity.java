package com.teltevan.avatar.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioGroup;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityHomepageBinding;
import com.teltevan.avatar.dialog.CenterMoreWindow;
import com.teltevan.avatar.ui.autograph.ReleaseAutographActivity;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.draw.DrawActivity;
import com.teltevan.avatar.ui.emot.ReleaseEmotActivity;
import com.teltevan.avatar.ui.head.ReleaseHeadActivity;
import com.teltevan.avatar.ui.nickname.ReleaseNicknameActivity;
import com.teltevan.avatar.ui.tab.FunnyTabFragment;
import com.teltevan.avatar.ui.tab.IndexFragment;
import com.teltevan.avatar.ui.tab.MyselfFragment;
import com.teltevan.avatar.ui.tab.RankFragment;
import com.teltevan.avatar.util.FontScaleHelper;
import com.teltevan.avatar.util.PictureSelectorHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: the four tabs in a pager switched by the bottom bar, the centre button opening the
 * publish menu, and the dot telling of unread messages.
 */
public class HomepageActivity extends BaseActivity implements View.OnClickListener {
    private ActivityHomepageBinding binding;
    private CenterMoreWindow moreWindow;
    private int unreadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text size chosen in the settings, mapped as SettingActivity maps it: 小 1.0, 中 1.08,
        // any other label 1.16.
        String textSize = settings.getString("TextSize", "小");
        FontScaleHelper.setFontScale(this, textSize.equals("小") ? 1.0f : textSize.equals("中") ? 1.08f : 1.16f);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_homepage);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new IndexFragment();
                    case 1:
                        return new FunnyTabFragment();
                    case 2:
                        return new RankFragment();
                    default:
                        // Made when the tab is first reached, by which time the unread count has
                        // usually arrived.
                        return MyselfFragment.newInstance(unreadCount);
                }
            }
        });
        binding.rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbHome:
                        binding.viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rbFace:
                        binding.viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.rbRank:
                        binding.viewPager.setCurrentItem(2, false);
                        break;
                    case R.id.rbMy:
                        binding.viewPager.setCurrentItem(3, false);
                        break;
                }
            }
        });
        binding.ibCenterAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreWindow = new CenterMoreWindow(HomepageActivity.this, HomepageActivity.this);
                moreWindow.updateScreenSize();
                moreWindow.showAt(binding.getRoot(), binding.layoutAction.getHeight());
            }
        });
    }

    /** The dot follows the unread count each time the launcher comes to the front. */
    @Override
    protected void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    private void loadUnreadCount() {
        UserCache userCache = UserCache.getInstance(this);
        if (!userCache.isLoggedIn()) {
            binding.ivMsgPoint.setVisibility(View.GONE);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userCache.getUserId());
        ApiService.getInstance().getUnReadMsgCount(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(this, false) {
                    @Override
                    protected void onSuccess(String count) {
                        unreadCount = Integer.parseInt(count);
                        binding.ivMsgPoint.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onError(String message) {
                    }
                });
    }

    /**
     * An item of the publish menu: opens its screen and closes the menu.
     */
    @Override
    public void onClick(View v) {
        moreWindow.dismiss();
        Class<?> target;
        switch (v.getId()) {
            case R.id.tvReleaseHead:
                // The avatar and emoticon screens start from a picked selection.
                PictureSelectorHelper.openPictureSelectorWithSelection(this, new ArrayList<LocalMedia>());
                return;
            case R.id.tvReleaseEmot:
                PictureSelectorHelper.openPictureSelectorGif(this, new ArrayList<LocalMedia>());
                return;
            case R.id.tvReleaseAutograph:
                target = ReleaseAutographActivity.class;
                break;
            case R.id.tvReleaseNickname:
                target = ReleaseNicknameActivity.class;
                break;
            default:
                target = DrawActivity.class;
                break;
        }
        startActivity(new Intent(this, target));
    }

    /**
     * A picked selection opens its publish screen; the tabs start their screens from this
     * activity, so their results are passed on to them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 380 || requestCode == 382)) {
            Intent intent = new Intent(this, requestCode == 380 ? ReleaseHeadActivity.class : ReleaseEmotActivity.class);
            intent.putExtra("selectList", (Serializable) PictureSelector.obtainMultipleResult(data));
            startActivity(intent);
        }
        if (resultCode == RESULT_OK && requestCode == 9001) {
            // The messages have been read (MessageActivity).
            binding.ivMsgPoint.setVisibility(View.GONE);
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only the tab on screen can have started a screen; the others may not be set up yet.
            if (fragment.getUserVisibleHint()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
