/*
 * Lists the members of one bar, a page at a time. onCreate reads the barId extra (0 if it is
 * absent), then initView attaches a UserListAdapter wrapped in a LoadMoreAdapter and requests the
 * first page from BarUserPresenter. showUsers renders each result, and onLoadMore asks for the
 * next page when the footer is reached. Load-more starts disabled and is turned on only after a
 * full page arrives.
 */
package com.teltevan.avatar.ui.bar;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.databinding.ActivityBarUserBinding;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.ui.bar.adapter.UserListAdapter;
import com.teltevan.avatar.ui.bar.presenter.BarUserPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class BarUserActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener{

    private ActivityBarUserBinding binding;

    private int page = 1;
    private int pageSize = 15;

    private UserListAdapter userAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private int barId;

    private List<UserFollow> userList = new ArrayList<>();

    private BarUserPresenter presenter;


    public static void start(Context context, int barId) {
        Intent intent = new Intent(context, BarUserActivity.class);
        intent.putExtra("barId", barId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bar_user);
        ToolbarHelper.bind(this, binding.getRoot()).setBackTitle("贴吧成员");
        barId = getIntent().getIntExtra("barId", 0);
        initPresenter();
        initView();
        initListener();
    }


    @Override
    protected void initView() {

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 0,
                ScreenUtils.dip2px(context, 1), ContextCompat.getColor(context, R.color.bg_color)));

        userAdapter = new UserListAdapter(context, userList);
        loadMoreAdapter = new LoadMoreAdapter(userAdapter);
        // Kept off until showUsers sees a full page, so paging begins only after data has arrived.
        loadMoreAdapter.setLoadMoreEnabled(false);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);

        presenter.loadUsers(barId, page, pageSize);
        binding.loadingView.show();
    }

    @Override
    protected void initListener(){

        //-重新加载点击事件
        binding.tvWifiOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the request for the current page rather than going back to the
                // first.
                presenter.loadUsers(barId, page, pageSize);
                binding.tvWifiOff.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });

    }

    public void showUsers(List<UserFollow> users) {
        binding.loadingView.hide();
        binding.recyclerView.setVisibility(View.VISIBLE);
        // An empty first page shows the empty view in place of the list and content; an empty
        // later page only ends paging.
        if (users.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.notifyItemChanged(userAdapter.getItemCount() - 1);
            if (page == 1) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.contentView.setVisibility(View.GONE);
            }
        } else {
            // A page of pageSize (15) or more users keeps load-more on; a shorter page ends it.
            if (users.size() >= pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(true);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }

            if(page == 1) {
                userAdapter.setData(users);
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                userAdapter.addData(users);
                // This list has no header, so the inserted range starts at the old item count: 15
                // users plus 15 more inserts 15 rows starting at position 15.
                loadMoreAdapter.notifyItemRangeInserted(userAdapter.getItemCount() - users.size(), users.size());
            }
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new BarUserPresenter(this);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, unlike in BarPagerActivity, so the first load-more
        // asks for page 2.
        page++;
        presenter.loadUsers(barId, page, pageSize);
    }
}
