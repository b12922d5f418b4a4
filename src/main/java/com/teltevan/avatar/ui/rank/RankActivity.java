/*
 * Shows three ranking fragments in a ViewPager with matching tabs. Each tab's RankFragment is
 * built from the type number at the same index in pageTypes.
 */
package com.teltevan.avatar.ui.rank;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.c.ActivityRankBinding;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.ToolbarHelper;

public class RankActivity extends BaseActivity {

    /**
     * Matched by index with tabTitles. getCount uses tabTitles.length, so both arrays must keep
     * the same length.
     */
    private int[] pageTypes=new int[]{1,2,3};
    private String[] tabTitles=new String[]{"周榜单","月榜单","总榜单"};

    private ActivityRankBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_rank);
        ToolbarHelper.bind(this, binding.getRoot()).setBackTitle("排行");
        initViews();
    }

    @Override
    protected void initViews() {
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no stored fragment for the
                // position, so each type is normally built once.
                return RankFragment.newInstance(pageTypes[position]);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // The tab labels come from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
