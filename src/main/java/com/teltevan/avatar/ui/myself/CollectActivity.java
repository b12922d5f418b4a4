/*
 * Shows the user's collected items as four swipeable pages under a tab strip. onCreate inflates
 * the layout, sets the toolbar title and reads the current user from UserCache. initPresenter then
 * builds a pager adapter whose fragments all receive that user's id, and links the tabs to the
 * pager so the tab labels come from titles.
 */
package com.teltevan.avatar.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.CollectActivityBinding;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.lists.AutographListFragment;
import com.teltevan.avatar.ui.myself.lists.AvatarListFragment;
import com.teltevan.avatar.ui.myself.lists.EmotListFragment;
import com.teltevan.avatar.ui.myself.lists.NicknameListFragment;

public class CollectActivity extends BaseActivity {
    /**
     * Tab labels by page index; its length is also the page count, so a new page needs a label
     * here and a branch in getItem.
     */
    private String[] titles = new String[]{"头像", "签名", "网名", "表情"};
    private CollectActivityBinding binding;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collect);
        ToolbarHelper.bind(this, binding.getRoot()).setBackTitleRes(R.string.title_activity_collect);
        // Must be set before initPresenter, because every fragment built in getItem reads
        // userInfo.getId().
        userInfo = UserCache.getInstance(context).getUser();
        initPresenter();
    }


    @Override
    protected void initPresenter() {
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Indexes 0 to 2 pick their own list fragment and any other index falls through to
                // EmotListFragment, so with four titles index 3 gets it.
                return position == 0 ? AvatarListFragment.newInstance(userInfo.getId(), 2) :
                        position == 1 ? AutographListFragment.newInstance(userInfo.getId(), 2) :
                                position == 2 ? NicknameListFragment.newInstance(userInfo.getId(), 2) :
                                        EmotListFragment.newInstance(userInfo.getId(), 2);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
