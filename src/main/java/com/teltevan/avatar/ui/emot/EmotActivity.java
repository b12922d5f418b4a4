/*
 * Shows emoticon categories as swipeable tabs, with an error view that stands in for the pager
 * when loading fails. onCreate sets up the layout and toolbar (back closes the screen, search
 * opens EmotSearchActivity), then calls initView, initPresenter and initData in that order. The
 * presenter is created first, then the error view is found and the first load is started, and only
 * then is the retry click attached. The presenter answers through showEmotTypes or showError,
 * which switch between the pager and the error view.
 */
package com.teltevan.avatar.ui.emot;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.EmotActivityBinding;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.emot.presenter.EmotTypePresenter;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.model.emot.EmotType;

import java.util.List;

public class EmotActivity extends BaseActivity {

    private EmotActivityBinding binding;
    private TextView errorView;
    private EmotTypePresenter presenter;

    @Override
    protected void initView() {
        presenter = new EmotTypePresenter(this);
    }

    @Override
    protected void initData() {
        // Tapping the error view repeats the same load, so a failed request can be retried without
        // leaving the screen.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadEmotTypes();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // errorView must be assigned here because initData, which runs afterwards, attaches its
        // click listener.
        errorView = (TextView) findViewById(R.id.tvWifiOff);
        presenter.loadEmotTypes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emot);
        ToolbarHelper.bind(this, binding.getRoot()).setupBothIcons(R.string.title_activity_emot, R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EmotSearchActivity.class);
                startActivity(intent);
            }
        });
        // The order matters: initPresenter uses the presenter made in initView, and initData uses
        // the errorView set in initPresenter.
        initView();
        initPresenter();
        initData();
    }

    public void showError() {
        binding.viewPager.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showEmotTypes(final List<EmotType> types) {
        binding.viewPager.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Two extra categories with ids -1 and -2 go in front. Inserting fresh and then hot at
        // index 0 gives the order hot, fresh, then the loaded types. The caller's list is changed
        // in place and the adapter below keeps reading it.
        EmotType hot = new EmotType(-1, "最热");
        EmotType fresh = new EmotType(-2, "最新");
        types.add(0, fresh);
        types.add(0, hot);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets a fresh list fragment keyed by the category id, so the two added
                // pages pass -1 and -2.
                return EmotListFragment.newInstance(types.get(position).getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                EmotType type = types.get(position);
                return type.getTypeName();
            }
        });
        // The tabs take their labels from getPageTitle, one per entry in the extended list.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
