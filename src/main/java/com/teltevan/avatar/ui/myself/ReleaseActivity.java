/*
 * Shows the cached user's own released content as four swipeable tabs, each a list fragment.
 * onCreate inflates the layout, sets up the toolbar, reads the user from UserCache, then calls
 * initPresenter. initPresenter installs a pager adapter that creates the fragments for that user's
 * id, and links the tab strip to the pager. userInfo must be set before the pager builds its
 * pages, because getItem reads userInfo.getId().
 */
package com.teltevan.avatar.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityReleaseBinding;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.lists.AutographListFragment;
import com.teltevan.avatar.ui.myself.lists.AvatarListFragment;
import com.teltevan.avatar.ui.myself.lists.EmotListFragment;
import com.teltevan.avatar.ui.myself.lists.NicknameListFragment;
import com.teltevan.avatar.util.ToolbarHelper;

public class ReleaseActivity extends BaseActivity {

    private UserInfo userInfo;
    private ActivityReleaseBinding binding;

    /**
     * Tab labels in pager order. Their length is the page count and each index selects the
     * fragment in getItem, so adding a tab means changing both places.
     */
    private String[] tabTitles = new String[]{"头像", "签名", "网名", "表情"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release);
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitleRes(R.string.title_activity_release);
        userInfo = UserCache.getInstance(context).getUser();
        initPresenter();
    }


    @Override
    protected void initPresenter() {
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 pick fixed list types, and any other index falls through to
                // EmotListFragment. Each gets the user's id and a second argument of 1.
                if (position == 0) {
                    return AvatarListFragment.newInstance(userInfo.getId(), 1);
                } else if (position == 1) {
                    return AutographListFragment.newInstance(userInfo.getId(), 1);
                } else if (position == 2) {
                    return NicknameListFragment.newInstance(userInfo.getId(), 1);
                } else {
                    return EmotListFragment.newInstance(userInfo.getId(), 1);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

        });
        // This runs after setAdapter so the tab layout can build its tabs from the adapter's page
        // count and getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
