/*
 * Shows nickname categories as swipeable tabs. onCreate sets up the toolbar, whose search icon
 * opens NicknameSearchActivity. It then runs initPresenter, initView and initListener in that
 * order. The presenter answers loadTypes through one of two methods. showTypes prepends two fixed
 * tabs and builds a pager with one NicknameListFragment per type. showLoadError hides the pager
 * and shows a retry view that calls loadTypes again.
 */
package com.teltevan.avatar.ui.nickname;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ActivityNicknameBinding;
import com.teltevan.avatar.model.nickname.NicknameType;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.nickname.presenter.NicknameTypePresenter;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.List;

public class NicknameActivity extends BaseActivity {
  private ActivityNicknameBinding binding;
  private NicknameTypePresenter presenter;
  private TextView wifiOffView;

  @Override
  protected void initPresenter() {
    presenter = new NicknameTypePresenter(this);
  }

  public void showTypes(List<NicknameType> types) {
    binding.viewPager.setVisibility(View.VISIBLE);
    wifiOffView.setVisibility(View.GONE);
    // Both fixed types are inserted at index 0, hottest last, so the order ends as 最热, 最新, then
    // the fetched types; three fetched types give five tabs. The caller's list is changed in
    // place.
    NicknameType hottest = new NicknameType(-1, "最热");
    types.add(0, new NicknameType(-2, "最新"));
    types.add(0, hottest);

    // The adapter reads types on every call, so its count and titles follow the list as it stands.
    binding.viewPager
      .setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
          return types.size();
        }

        @Override
        public Fragment getItem(int pos) {
          // Each page is a new fragment built from the type id, including the ids -1 and -2 of the
          // fixed tabs.
          return NicknameListFragment.newInstance(types.get(pos).getId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
          return types.get(position).getTypeName();
        }
      });

    // The tab titles come from getPageTitle, so this call must come after setAdapter.
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  @Override
  protected void initListener() {
    wifiOffView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A retry repeats the same request, and its result comes back through showTypes or
        // showLoadError again.
        presenter.loadTypes();
      }
    });
  }

  @Override
  protected void initView() {
    // wifiOffView is assigned before loadTypes and before initListener, which attaches the retry
    // click to it.
    wifiOffView = (TextView) findViewById(R.id.tvWifiOff);
    presenter.loadTypes();
  }

  public void showLoadError() {
    binding.viewPager.setVisibility(View.GONE);
    wifiOffView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_nickname);
    ToolbarHelper
      .bind(this, binding.getRoot())
      .setupBothIcons(R.string.title_activity_nickname, R.mipmap.icon_back, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      }, R.mipmap.icon_search, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, NicknameSearchActivity.class);
          startActivity(intent);
        }
      });

    // The order matters: initView uses the presenter, and initListener uses the view that initView
    // looks up.
    initPresenter();
    initView();
    initListener();
  }
}
