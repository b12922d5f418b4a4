/*
 * Hosts the ranking tab: a ViewPager with three pages, each a rank list fragment for one period
 * id, linked to a TabLayout that shows their titles. The pager and tabs are set up once, on the
 * first visible lazyLoad, using the view created and cached in onCreateView.
 */
package com.teltevan.avatar.ui.tab;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.FmRankBinding;
import com.teltevan.avatar.ui.base.BaseFragment;

public class RankFragment extends BaseFragment
{
    private FmRankBinding binding;
    /**
     * Period ids passed to each page. tabTitles must keep the same order and length, because both
     * arrays are read by position.
     */
    private int[] tabIds = {1, 2, 3};
    private String[] tabTitles = {"周榜单", "月榜单", "总榜单"};

    @Override
    protected void initView()
    {
        binding.titleText.setText("排行");
        //设置适配器
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager())
        {
            @Override
            public int getCount()
            {
                return tabIds.length;
            }

            @Override
            public Fragment getItem(int position)
            {
                // Builds the other RankFragment, the one in the rank package, by its full name
                // because it shares this class's simple name.
                return com.teltevan.avatar.ui.rank.RankFragment.newInstance(tabIds[position]);
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return tabTitles[position];
            }
        });
        //将TabLayout与ViewPager绑定在一起
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser)
    {
        // loaded keeps the adapter from being set a second time when the tab is shown again.
        if (isVisibleToUser && !loaded)
        {
            initView();
            setListeners();
            loaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_rank, container, false);
            rootView = binding.getRoot();

        }
        return rootView;
    }

}
