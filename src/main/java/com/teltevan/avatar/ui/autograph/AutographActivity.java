/*
 * Shows autograph categories as swipeable tabs, one AutographFragment per category, with a
 * tap-to-retry view when offline. onCreate binds the layout and toolbar, then runs initView,
 * initPresenter and initData in that order: the presenter is created first, initPresenter finds
 * the offline view and asks the presenter for the categories, and initData makes a tap on the
 * offline view repeat that request. showAutographTypes and showOffline swap which of the pager and
 * the offline view is visible.
 */
package com.teltevan.avatar.ui.autograph;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.AutographActivityBinding;
import com.teltevan.avatar.model.autograph.AutographType;
import com.teltevan.avatar.ui.autograph.presenter.AutographTypePresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.List;

public class AutographActivity extends BaseActivity {

    private AutographActivityBinding binding;
    private AutographTypePresenter presenter;
    /**
     * Looked up in initPresenter rather than onCreate, so it is null until then; initData relies
     * on it already being set.
     */
    private TextView wifiOffView;

    @Override
    protected void initView() {
        this.presenter = new AutographTypePresenter(this);
    }

    /**
     * The list is modified in place and must support add; the adapter below reads this same list
     * by position.
     */
    public void showAutographTypes(List<AutographType> types) {
        binding.viewPager.setVisibility(View.VISIBLE);
        wifiOffView.setVisibility(View.GONE);

        // Two local categories go in front of the loaded ones: inserting -2 at index 0 and then -1
        // at index 0 gives the order -1 (最热), -2 (最新), then the loaded list, so three loaded types
        // become five tabs.
        AutographType t1 = new AutographType(-1, "最热");
        types.add(0, new AutographType(-2, "最新"));
        types.add(0, t1);

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a new fragment keyed only by the category id, so the negative ids
                // reach AutographFragment unchanged.
                return AutographFragment.newInstance(types.get(position).getId());
            }

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).getTypeName();
            }
        });

        // Tab titles come from getPageTitle, so this has to follow setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void initData() {
        wifiOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadAutographTypes();
            }
        });
    }

    @Override
    protected void initPresenter() {
        this.wifiOffView = (TextView) findViewById(R.id.tvWifiOff);
        presenter.loadAutographTypes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_autograph);
        ToolbarHelper helper = ToolbarHelper.bind(this, binding.getRoot());
        helper.setupBothIcons(R.string.title_activity_autograph,
                R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, R.mipmap.icon_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AutographSearchActivity.class);
                        startActivity(intent);
                    }
                });

        // Order matters: initPresenter uses the presenter created in initView, and initData sets a
        // listener on the view found in initPresenter.
        initView();
        initPresenter();
        initData();
    }

    public void showOffline() {
        binding.viewPager.setVisibility(View.GONE);
        wifiOffView.setVisibility(View.VISIBLE);
    }
}
