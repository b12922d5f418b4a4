/*
 * Profile page for any user, opened through start with the user id, nickname and avatar URL as
 * extras. onCreate reads the extras, then initView creates the presenter, which must happen before
 * initPresenter uses it. initPresenter shows the nickname and header background at once, builds
 * four content tabs for the id, and asks UserHomepagePresenter to load the full profile.
 * showUserInfo fills in the details, counts and album grid. It shows the follow toggle only when
 * the profile is not the cached user's own.
 */
package com.teltevan.avatar.ui.myself;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.AdapterView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.UserHomepageBinding;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.myself.lists.AutographListFragment;
import com.teltevan.avatar.ui.myself.lists.AvatarListFragment;
import com.teltevan.avatar.ui.myself.lists.EmotListFragment;
import com.teltevan.avatar.ui.myself.lists.NicknameListFragment;
import com.teltevan.avatar.ui.myself.presenter.UserHomepagePresenter;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

public class UserHomepageActivity extends BaseActivity {

    private int userId;
    private String headUrl;
    private String nickName;

    private UserCache userSession;
    private ImageGridAdapter albumAdapter;
    private UserHomepagePresenter presenter;
    private UserHomepageBinding binding;


    /**
     * The extra keys must match those read in onCreate. FLAG_ACTIVITY_CLEAR_TOP closes any
     * activities above an existing instance of this page in the task.
     */
    public static void start(Context context, int userId, String nickName, String headUrl) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headUrl", headUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Tab labels in pager order. getCount returns their length and getPageTitle indexes them
     * directly.
     */
    private String[] tabTitles = new String[]{"头像", "签名", "网名", "表情"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_homepage);
        userSession = UserCache.getInstance(context);

        nickName = getIntent().getStringExtra("nickName");
        headUrl = getIntent().getStringExtra("headUrl");
        // A missing id falls back to -1, which is still passed to the fragments and the presenter.
        userId = getIntent().getIntExtra("userId", -1);
        initView();
        initPresenter();
    }

    @Override
    protected void initView() {
        // The presenter is created here, before initPresenter calls loadUserInfo on it.
        presenter = new UserHomepagePresenter(this);
    }

    public void showUserInfo(final UserInfo userInfo) {
        binding.tvNickName.setText(userInfo.getNickname());
        // The description row is hidden when the description is null or only whitespace. Otherwise
        // it receives the text.
        if (userInfo.getDescStr() == null || userInfo.getDescStr().trim().isEmpty()) {
            binding.tvDesc.setVisibility(View.GONE);
        } else {
            binding.tvDesc.setText(userInfo.getDescStr());
        }

        binding.tvFollow.setText("关注 " + userInfo.getFollowNum());
        binding.tvFans.setText("粉丝 " + userInfo.getFansNum());
        binding.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansOrFollowActivity.startFollow(context, userInfo.getId(), userInfo.getNickname());
            }
        });
        binding.tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansOrFollowActivity.startFans(context, userInfo.getId(), userInfo.getNickname());
            }
        });

        // Appending "" turns the count into text. An int alone would pick the setText(int)
        // overload, which expects a string resource id.
        binding.tvFlower.setText(userInfo.getZamCount() + "");

        // A null member score becomes 0. Otherwise the score is converted to a string and parsed
        // as a float, and the result selects the VIP icon passed along with the avatar URL.
        ImageLoader.loadAvatarWithBitmap(context, binding.ivHeadImg, userInfo.getHeadUrl(),
                VipIcons.getVipIcon(userInfo.getMemberScore() == null ? 0 : Float.parseFloat(userInfo.getMemberScore() + ""), context));

        // A null sex counts as 1. The value 1 selects the nan icon and background, and any other
        // value selects the nv ones.
        int sex = userInfo.getSex() == null ? 1 : userInfo.getSex();
        binding.ivSex.setImageResource(sex == 1 ? R.mipmap.icon_sex_nan1 : R.mipmap.icon_sex_nv1);
        binding.layoutSex.setBackgroundResource(sex == 1 ? R.drawable.bg_label_nan : R.drawable.bg_label_nv);
        binding.tvAge.setText(DateUtils.getYearsSince(userInfo.getBirthday()));

        List<String> albumUrl = userInfo.getAlbumUrl();
        // getAlbumUrl is dereferenced directly, so it must not be null. An empty list hides the
        // grid.
        if (albumUrl.size() > 0) {
            albumAdapter = new ImageGridAdapter(this, albumUrl, screenWidth,
                    getResources().getDimensionPixelSize(R.dimen.gridview_margin1),
                    getResources().getDimensionPixelSize(R.dimen.gridview_padding1), false);
            binding.gridView.setAdapter(albumAdapter);
            binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PicsActivity.class);
                    // The viewer receives the whole album and the tapped index. For example,
                    // tapping the third thumbnail opens PicsActivity at position 2.
                    intent.putStringArrayListExtra("urls", userInfo.getArrayAlbumUrl());
                    intent.putExtra("position", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            });
        } else {
            binding.gridView.setVisibility(View.GONE);
        }

        binding.layoutUserInfo.setVisibility(View.VISIBLE);
        binding.layoutFollow.setVisibility(View.VISIBLE);


        // The follow toggle appears when nobody is logged in or the profile id differs from the
        // cached user id. On the user's own page both buttons are hidden.
        if (userSession.getUserId() == null || (userInfo.getId() != userSession.getUserId())) {
            if (userInfo.isFollow()) {
                binding.checkFollowOn.setVisibility(View.VISIBLE);
                binding.checkFollowOff.setVisibility(View.GONE);
            } else {
                binding.checkFollowOff.setVisibility(View.VISIBLE);
                binding.checkFollowOn.setVisibility(View.GONE);
            }
            // Both buttons call followUser with the same id, and only after checkLoggedIn passes.
            // Each swaps the two buttons immediately, without waiting for a result.
            binding.checkFollowOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userSession.checkLoggedIn()) {
                        presenter.followUser(userId);
                        binding.checkFollowOn.setVisibility(View.VISIBLE);
                        binding.checkFollowOff.setVisibility(View.GONE);
                    }
                }
            });
            binding.checkFollowOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userSession.checkLoggedIn()) {
                        presenter.followUser(userId);
                        binding.checkFollowOff.setVisibility(View.VISIBLE);
                        binding.checkFollowOn.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            binding.checkFollowOn.setVisibility(View.GONE);
            binding.checkFollowOff.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        // Uses the intent extras, so the header and nickname appear before the profile request
        // returns.
        ImageLoader.loadTransformed(this, binding.ivHeadBg, headUrl);
        binding.tvNickName.setText(nickName);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // The tab order must match tabTitles. Any index past 2 falls through to
                // EmotListFragment, and every fragment gets the viewed id and a second argument of
                // 1.
                if (position == 0) {
                    return AvatarListFragment.newInstance(userId, 1);
                } else if (position == 1) {
                    return AutographListFragment.newInstance(userId, 1);
                } else if (position == 2) {
                    return NicknameListFragment.newInstance(userId, 1);
                } else {
                    return EmotListFragment.newInstance(userId, 1);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // The profile load starts last, after the pager and tabs exist.
        presenter.loadUserInfo(userId);
    }
}
