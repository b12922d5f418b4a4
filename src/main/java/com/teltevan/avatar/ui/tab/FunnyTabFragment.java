/*
 * Shows a titled tab bar over a ViewPager with three pages, each built from a category id. The
 * layout is inflated once in onCreateView, and the pager, adapter and tabs are set up only the
 * first time the fragment becomes visible. Activity results that arrive here are passed on to the
 * page currently on screen.
 */
package com.teltevan.avatar.ui.tab;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.FmFunnyBinding;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.funny.FunnyFragment;
import com.teltevan.avatar.ui.funny.ImgFunnyListFragment;
import com.teltevan.avatar.ui.funny.TextFunnyListFragment;

public class FunnyTabFragment extends BaseFragment {
    private FmFunnyBinding binding;
    /**
     * Index i pairs categoryIds[i] with tabTitles[i]. The page count comes from categoryIds, so
     * tabTitles must be at least as long or getPageTitle throws.
     */
    private int[] categoryIds = new int[]{41, 10, 29};
    private String[] tabTitles = new String[]{"视频", "图片", "段子"};

    @Override
    protected void initView() {
        binding.titleText.setText("段子");
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return categoryIds.length;
            }

            @Override
            public Fragment getItem(int i) {
                // The position picks the fragment type: 0 gives FunnyFragment, 1 gives
                // ImgFunnyListFragment, and any other position gives TextFunnyListFragment. Each
                // is built with the category id at that index.
                if (i == 0) {
                    return FunnyFragment.newInstance(categoryIds[i]);
                } else if (i == 1) {
                    return ImgFunnyListFragment.newInstance(categoryIds[i]);
                }
                return TextFunnyListFragment.newInstance(categoryIds[i]);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Must come after setAdapter, because the tabs are built from the adapter's count and page
        // titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // The loaded flag makes setup run only once. It relies on onCreateView having already set
        // binding.
        if (isVisibleToUser && !loaded) {
            initView();
            setListeners();
            loaded = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward the result to the page currently shown
        Object object = binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
        // For a FragmentPagerAdapter, instantiateItem returns the fragment already attached at
        // that position when one exists, so the result reaches the page being shown.
        if (object != null) {
            if (object instanceof TextFunnyListFragment) {
                ((TextFunnyListFragment) object).onActivityResult(requestCode, resultCode, data);
            } else if (object instanceof ImgFunnyListFragment) {
                ((ImgFunnyListFragment) object).onActivityResult(requestCode, resultCode, data);
            } else if (object instanceof FunnyFragment) {
                ((FunnyFragment) object).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing rootView keeps the same binding and the already set-up pager when the view is
        // created again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_funny, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }
}
