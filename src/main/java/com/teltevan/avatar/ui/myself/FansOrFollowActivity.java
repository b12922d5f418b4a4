/*
 * Lists either the fans or the followed users of one creator in a three-column grid that loads
 * page by page. The launching intent carries type (1 from startFans, 2 from startFollow),
 * creatorId and nickname, and onCreate picks the toolbar title and empty text from them. Results
 * come back through showFollows or showError, which use the shared page counter to decide whether
 * to replace, append or roll back. The grid adapter, given this activity as its listener, reaches
 * toggleFollow, which passes the user id to the presenter.
 */
package com.teltevan.avatar.ui.myself;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ActivityFansOrFollowBinding;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.adapter.FollowAdapter;
import com.teltevan.avatar.ui.myself.presenter.FollowPresenter;

import java.util.ArrayList;
import java.util.List;

public class FansOrFollowActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, FollowAdapter.FollowListener {

    private ActivityFansOrFollowBinding binding;
    private UserCache userInfoManager;
    private int type;  // 1 -- 粉丝  2 --- 关注
    private int creatorId;
    private String nickname;
    private FollowAdapter userAdapter;
    private LoadMoreAdapter adapter;
    private List<UserFollow> follows = new ArrayList<>();
    /**
     * The page being requested, starting at 1; onLoadMore raises it before asking, and showError
     * lowers it again when a later page fails.
     */
    private int page = 1;
    private int pageSize = 15;
    private FollowPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fans_or_follow);
        type = getIntent().getIntExtra("type", 1);
        creatorId = getIntent().getIntExtra("creatorId", -1);
        nickname = getIntent().getStringExtra("nickname");
        userInfoManager = UserCache.getInstance(context);
        if (type == 1) {
            // getUserId() can return null, so it is checked before the == comparison unboxes it
            // against the int creatorId. A match means the viewer is looking at their own list and
            // gets first-person wording; otherwise the creator's nickname goes into the title and
            // the empty text.
            if (userInfoManager.getUserId() != null && userInfoManager.getUserId() == creatorId) {
                ToolbarHelper.bind(this, binding.getRoot()).setBackTitle("我的粉丝");
                binding.tvNoData.setText("还没有小糖果关注你呢，加油！");
            } else {
                ToolbarHelper.bind(this, binding.getRoot()).setBackTitle(nickname + "的粉丝");
                binding.tvNoData.setText(nickname + "还没有粉丝!");
            }
        } else {
            if (userInfoManager.getUserId() != null && userInfoManager.getUserId() == creatorId) {
                ToolbarHelper.bind(this, binding.getRoot()).setBackTitle("我的关注");
                binding.tvNoData.setText("快去关注一些小糖果吧！");
            } else {
                ToolbarHelper.bind(this, binding.getRoot()).setBackTitle(nickname + "的关注");
                binding.tvNoData.setText(nickname + "还没有关注其他用户!");
            }
        }
        // Order matters: initView creates the presenter, initPresenter uses it for the first
        // request, and initData only wires the retry click.
        initView();
        initPresenter();
        initData();
    }

    /**
     * Opens the screen in fans mode (type 1); nickname only appears in the texts when creatorId is
     * not the cached user's id.
     */
    public static void startFans(Context context, int creatorId, String nickname) {
        Intent intent = new Intent(context, FansOrFollowActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("creatorId", creatorId);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    public static void startFollow(Context context, int creatorId, String nickname) {
        Intent intent = new Intent(context, FansOrFollowActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("creatorId", creatorId);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        presenter = new FollowPresenter(this);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the presenter gets the next page number; if that page
        // fails, showError rolls it back.
        page++;
        if (type == 1) {
            presenter.loadFans(creatorId, page, pageSize);
        } else {
            presenter.loadFollowing(creatorId, page, pageSize);
        }
    }

    @Override
    public void toggleFollow(int userId) {
        presenter.followUser(userId);
    }

    public void showError() {
        binding.loading.b();
        // On the first page there is nothing to keep, so the grid is swapped for the error layout
        // and the retry text. On a later page the rows already shown stay and page is lowered, so
        // a failed page 3 leaves page at 2 and the next onLoadMore asks for 3 again.
        if (page == 1) {
            binding.layoutError.setVisibility(View.VISIBLE);
            binding.tvWifiOff.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    public void showFollows(List<UserFollow> follows) {
        binding.loading.b();
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.layoutError.setVisibility(View.GONE);
        // An empty result ends paging; on page 1 it also means there are no users at all, so the
        // no-data layout replaces the grid.
        if (follows.size() == 0) {
            adapter.setLoadMoreEnabled(false);
            adapter.notifyItemChanged(userAdapter.getItemCount() - 1);
            if (page == 1) {
                binding.layoutNoData.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.layoutError.setVisibility(View.GONE);
            }
        } else {
            // A full page, meaning pageSize rows or more, leads to adapter.setLoadMoreEnabled(true). A short page,
            // for example 14 of 15, leads to adapter.setLoadMoreEnabled(false).
            if (follows.size() >= pageSize) {
                adapter.setLoadMoreEnabled(true);
            } else {
                adapter.setLoadMoreEnabled(false);
            }
            // Page 1 replaces the adapter's rows and redraws everything. Later pages are appended
            // and only the new range is reported, starting at the old count, so 15 shown rows plus
            // 10 new ones report positions 15 to 24.
            if (page == 1) {
                userAdapter.setFollows(follows);
                adapter.notifyDataSetChanged();
            } else {
                int start = userAdapter.getItemCount();
                userAdapter.addFollows(follows);
                adapter.notifyItemRangeInserted(start, follows.size());
            }
        }

    }

    @Override
    protected void initData() {
        // Retries after a first-page error; page is still 1 then, so the same page is requested
        // again.
        binding.tvWifiOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    presenter.loadFans(creatorId, page, pageSize);
                } else {
                    presenter.loadFollowing(creatorId, page, pageSize);
                }
                binding.tvWifiOff.setVisibility(View.GONE);
                binding.loading.a();
            }
        });
    }

    @Override
    protected void initPresenter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.gridview_padding_middle), true, false, false));
        userAdapter = new FollowAdapter(context, follows, this);
        adapter = new LoadMoreAdapter<>(userAdapter);
        // Stays off until showFollows gets a full page, so a short first page never triggers
        // onLoadMore.
        adapter.setLoadMoreEnabled(false);
        adapter.setFooterLayout(R.layout.recycleview_footer);
        adapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(adapter);
        if (type == 1) {
            presenter.loadFans(creatorId, page, pageSize);
        } else {
            presenter.loadFollowing(creatorId, page, pageSize);
        }
        binding.loading.a();
    }
}
