/*
 * Runs the home tab: a three-column grid of recommended avatars under a header that holds a
 * banner, an active-user row and four shortcut tiles. On first visibility it builds the views and
 * asks RecommendPresenter for page 1. The presenter answers through showIndexData,
 * appendRecommendList and showLoadError. Reaching the footer calls onLoadMore, which advances page
 * before loading; showLoadError rolls the counter back when a later page fails. Load-more is
 * turned on only after a page of at least pageSize items arrives.
 */
package com.teltevan.avatar.ui.tab;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.databinding.FmIndexBinding;
import com.teltevan.avatar.databinding.IndexHeadBinding;
import com.teltevan.avatar.model.ActiveUser;
import com.teltevan.avatar.model.BannerInfo;
import com.teltevan.avatar.model.IndexData;
import com.teltevan.avatar.model.avatar.AvatarRecommendInfo;
import com.teltevan.avatar.ui.autograph.AutographActivity;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.emot.EmotActivity;
import com.teltevan.avatar.ui.head.AvatarActivity;
import com.teltevan.avatar.ui.nickname.NicknameActivity;
import com.teltevan.avatar.ui.adapter.ActiveUserAdapter;
import com.teltevan.avatar.ui.adapter.AvatarImageAdapter;
import com.teltevan.avatar.ui.presenter.RecommendPresenter;
import com.teltevan.avatar.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment implements View.OnClickListener, LoadMoreAdapter.LoadMoreListener {
    private FmIndexBinding binding;
    private TextView titleView;
    private AvatarImageAdapter recommendAdapter;
    private LoadMoreAdapter wrapAdapter;
    private HeaderAdapter headerAdapter;
    private IndexHeadBinding headBinding;
    private RecommendPresenter presenter;
    private List<BannerInfo> bannerList;
    /**
     * Handed to AvatarImageAdapter when it is built. Later insert positions are read from the
     * adapter's own item count.
     */
    private List<AvatarRecommendInfo> recommendList = new ArrayList<>();
    /**
     * One-based page of the latest request. onLoadMore raises it before loading, and showLoadError
     * lowers it when a later page fails.
     */
    private int page = 1;
    /**
     * Items asked for per request. A response at least this long is taken to mean more may follow.
     */
    private int pageSize = 24;

    /**
     * Call only after headBinding is inflated. All four tiles route to onClick.
     */
    private void bindClickListeners() {
        headBinding.layoutAutograph.setOnClickListener(this);
        headBinding.layoutEmot.setOnClickListener(this);
        headBinding.layoutHead.setOnClickListener(this);
        headBinding.layoutNickname.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        titleView = binding.getRoot().findViewById(R.id.titleText);
        titleView.setText("主页");
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.gridview_padding_middle);
        // The first argument, 3, matches the span count of the GridLayoutManager above.
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true, true, false));
        recommendAdapter = new AvatarImageAdapter(this, screenWidth, recommendList);
        // Adapters stack from inner to outer: grid items, then the header row, then the load-more
        // footer. Only the outermost is set on the RecyclerView, so notify calls go to
        // wrapAdapter.
        headerAdapter = new HeaderAdapter(recommendAdapter);
        // Inflated with no parent, because HeaderAdapter places it as the first row.
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.include_index_head, null, false);
        // 设置点击监听器
        bindClickListeners();
        headerAdapter.setHeaderView(headBinding.getRoot());
        wrapAdapter = new LoadMoreAdapter(headerAdapter);
        wrapAdapter.setFooterLayout(R.layout.recycleview_footer);
        wrapAdapter.setLoadMoreListener(this);
        // Stays off until the first page shows whether more may follow.
        wrapAdapter.setLoadMoreEnabled(false);
        binding.recyclerView.setAdapter(wrapAdapter);
    }

    /**
     * Fills the header and the first page of the grid from one response, in this order: banner,
     * active users, then recommendations.
     */
    public void showIndexData(IndexData indexData) {
        binding.loadingView.b();
        bannerList = indexData.getBannerInfoList();
        List<String> imageList = new ArrayList<>();
        for (BannerInfo bannerInfo : bannerList) {
           imageList.add(bannerInfo.getImageUrl());
        }
        // With no banners, the banner view is hidden instead of being set up empty.
        if (bannerList.size() > 0) {
            headBinding.banner.a(imageList).a(new ImageLoader()).a(new com.youth.banner.a.a_2() {
                @Override
                public void a(int position) {
                    // position indexes bannerList, whose order matches imageList built above.
                    BannerInfo bannerInfo = bannerList.get(position);
                    // Jump type 1 opens the activity class named in param1
                    if (bannerInfo.getJumpType() != null && bannerInfo.getJumpType() == 1) {
                        // The null check above keeps the Integer comparison from unboxing null.
                        // Class.forName needs a fully qualified class name; an unknown name is
                        // printed, and the tap then does nothing.
                        try {
                            Class<?> clazz = Class.forName(bannerInfo.getParam1());
                            Intent intent = new Intent(context, clazz);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).a();
        } else {
            headBinding.banner.setVisibility(View.GONE);
        }

        // 活跃用户
        List<ActiveUser> activeUserList = indexData.getActiveUserList();
        // This method only ever makes the active-user row visible; it never hides it.
        if (activeUserList.size() > 0) {
            headBinding.layoutActiveUser.setVisibility(View.VISIBLE);
            MyLinearLayoutManager activeLayoutManager = new MyLinearLayoutManager(context);
            activeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            headBinding.rvActiveUser.setLayoutManager(activeLayoutManager);
            ActiveUserAdapter activeUserAdapter = new ActiveUserAdapter(context, activeUserList);
            headBinding.rvActiveUser.setAdapter(activeUserAdapter);
        }
        List<AvatarRecommendInfo> uList = indexData.getAvatarRecomList();
        // Follows the same pattern for the recommendation section header.
        if (uList.size() > 0) {
            headBinding.layoutRecommend.setVisibility(View.VISIBLE);
        }
        // 头像推荐
        if (uList.size() == 0) {
            // An empty list returns early, so load-more stays off as initView left it.
            return;
        } else if (uList.size() < pageSize) {
            wrapAdapter.setLoadMoreEnabled(false);
        } else {
            wrapAdapter.setLoadMoreEnabled(true);
        }
        // Replaces the adapter's items. notifyDataSetChanged on the outer adapter then redraws
        // header, grid and footer together.
        recommendAdapter.setAvatars(uList);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Handles later pages using the same rule: a page shorter than pageSize passes false, and a
     * full page passes true. The inserted range starts just past the old items, after the header row.
     */
    public void appendRecommendList(List<AvatarRecommendInfo> list) {
        // An empty later page turns load-more off and refreshes one row; nothing is inserted.
        if (list.size() == 0) {
            wrapAdapter.setLoadMoreEnabled(false);
            wrapAdapter.notifyItemChanged(recommendAdapter.getItemCount() - 1);
        } else if (list.size() < pageSize) {
            wrapAdapter.setLoadMoreEnabled(false);
            // With 24 items already shown, insertStart is 25, and a 10-item page fills positions
            // 25 to 34. The start must be read before addAvatars grows the count.
            int insertStart = recommendAdapter.getItemCount() + 1;
            recommendAdapter.addAvatars(list);
            wrapAdapter.notifyItemRangeInserted(insertStart, list.size());
        } else {
            wrapAdapter.setLoadMoreEnabled(true);
            int insertStart = recommendAdapter.getItemCount() + 1;
            recommendAdapter.addAvatars(list);
            wrapAdapter.notifyItemRangeInserted(insertStart, list.size());
        }
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // Runs setup and the first request once. binding must already be set by onCreateView.
        if (isVisibleToUser && !loaded) {
            initView();
            setListeners();
            binding.loadingView.a();
            // Requests page 1 on first show. The last argument is false here and true on the retry
            // in showLoadError.
            presenter.loadIndex(page, pageSize, false);
            loaded = true;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new RecommendPresenter(this);
    }

    public void showLoadError() {
        binding.loadingView.b();
        // Only a first-page failure shows the error view; when a later page fails, the grid is
        // left as it is.
        if (page == 1) {
            View noWifiView = LayoutInflater.from(context).inflate(R.layout.include_load_error, null);
            TextView tvWifiOff = noWifiView.findViewById(R.id.tvWifiOff);
            tvWifiOff.setVisibility(View.VISIBLE);
            // The height is a share of the screen: with screenHeight 1920, the view is 600 px
            // tall.
            noWifiView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight / 3.2)));
            headerAdapter.addHeaderView(noWifiView);
            // Tapping the error view retries loading the first page
            noWifiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the headers before reloading. page is still 1 here, so the same page
                    // is requested again, this time with true as the last argument.
                    headerAdapter.removeAllHeaders();
                    wrapAdapter.notifyDataSetChanged();
                    presenter.loadIndex(page, pageSize, true);
                }
            });
            binding.recyclerView.setAdapter(wrapAdapter);
        } else {
            // Undoes the increment from onLoadMore, so the next scroll asks for the same page
            // again. A failed page 3 sets page back to 2, and the next onLoadMore requests 3.
            page -= 1;
        }
    }

    @Override
    public void onLoadMore() {
        // Advances page before the request; showLoadError rolls it back if this page fails.
        page += 1;
        presenter.loadRecommend(page, pageSize);
    }

    @Override
    public void onClick(View v) {
        // Each header tile opens its own activity; any other view id is ignored.
        switch (v.getId()) {
            case R.id.layoutAutograph:
                startActivity(new Intent(context, AutographActivity.class));
                break;
            case R.id.layoutNickname:
                startActivity(new Intent(context, NicknameActivity.class));
                break;
            case R.id.layoutEmot:
                startActivity(new Intent(context, EmotActivity.class));
                break;
            case R.id.layoutHead:
                startActivity(new Intent(context, AvatarActivity.class));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once and reuses rootView, so a view created again keeps the same binding
        // and adapters.
        if (rootView == null) {
             binding = DataBindingUtil.inflate(inflater, R.layout.fm_index, container, false);
             rootView = binding.getRoot();
        }
        return rootView;
    }
}
