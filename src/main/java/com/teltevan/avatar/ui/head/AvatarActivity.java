/*
 * Shows avatar categories as swipeable tabs, or a tap-to-retry error view when they cannot be
 * loaded. onCreate binds the layout and toolbar, then runs initView, initPresenter and initData in
 * that order. The presenter must exist before initPresenter asks it to load types, and errorView
 * must be found there before initData attaches its retry listener. The presenter reports back
 * through showAvatarTypes or showError, which swap visibility between the pager and errorView.
 */
package com.teltevan.avatar.ui.head;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.AvatarActivityBinding;
import com.teltevan.avatar.model.avatar.AvatarType;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.head.presenter.AvatarTypePresenter;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.List;

public class AvatarActivity extends BaseActivity {

    private AvatarActivityBinding binding;
    private AvatarTypePresenter presenter;

    private TextView errorView;

    @Override
    protected void initView() {
        presenter = new AvatarTypePresenter(this);
    }

    public void showAvatarTypes(List<AvatarType> list) {

        binding.viewPager.setVisibility(View.VISIBLE);

        errorView.setVisibility(View.GONE);

        // types is the same reference as list, so the two fixed entries are inserted into the
        // caller's list itself.
        final List<AvatarType> types = list;

        AvatarType hotType = new AvatarType(-1,"最热");//添加“最热”type
        types.add(0,new AvatarType(-2,"最新"));//添加“最新”type
        // Inserting id -2 and then id -1 at index 0 leaves the order -1, -2, then the loaded
        // types; three loaded types give five tabs.
        types.add(0, hotType);


        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each tab's fragment is built from the type id alone, so the two fixed tabs pass
                // the negative ids -1 and -2.
                return AvatarListFragment.newInstance(types.get(position).getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).getTypeName();
            }
        });

        binding.tabLayout.setupWithViewPager(binding.viewPager);



    }

    @Override
    protected void initData() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view repeats the same request that initPresenter makes.
                presenter.loadAvatarTypes();
            }
        });
    }

    @Override
    protected void initPresenter() {
        errorView = (TextView) findViewById(R.id.tvWifiOff);
        presenter.loadAvatarTypes();

    }

    //显示错误信息
    public void showError() {

        binding.viewPager.setVisibility(View.GONE);

        errorView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_avatar);

        ToolbarHelper.bind(this, binding.getRoot()).setupBothIcons(R.string.title_activity_head, R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context , AvatarSearchActivity.class);
                startActivity(intent);
            }
        });

        initView();
        initPresenter();
        initData();


    }

}
