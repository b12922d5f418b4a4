/*
 * Shows a paged, vertically scrolling list of text jokes for one category, and loads the first
 * page only when the fragment first becomes visible. lazyLoad builds a TextFunnyAdapter wrapped in
 * a LoadMoreAdapter footer and requests page 1. After that, showList and showError update the
 * view, and the footer calls onLoadMore for each next page. page is the shared cursor: onLoadMore
 * raises it, showList reads it to choose between replacing and appending, and showError lowers it
 * again. Taps open the details screen with request code 1000, long presses open a copy dialog, and
 * onActivityResult puts the returned item back in place.
 */
package com.teltevan.avatar.ui.funny;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.databinding.FmCommonFunnyBinding;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.funny.adapter.TextFunnyAdapter;
import com.teltevan.avatar.ui.funny.presenter.TextFunnyListPresenter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class TextFunnyListFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, TextFunnyAdapter.TextItemListener {
    private FmCommonFunnyBinding binding;
    private TextFunnyListPresenter presenter;
    private TextFunnyAdapter adapter;
    private LoadMoreAdapter footerAdapter;
    private TextView emptyView;
    private int category;
    private List<FunnyInfo> funnyList = new ArrayList<>();
    /**
     * Last page requested; while it is 1, the next successful response replaces the items, and at
     * any higher value it appends.
     */
    private int page = 1;
    /**
     * Items per request; also the threshold for deciding whether another page may exist.
     */
    private int pageSize = 15;

    /**
     * The category is stored in both the field and the arguments Bundle; only the Bundle survives
     * the system recreating the fragment, and onCreateView reads it back from there.
     */
    public static TextFunnyListFragment newInstance(int category) {
        TextFunnyListFragment fragment = new TextFunnyListFragment();
        fragment.category = category;
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            category = getArguments().getInt("category", category);
        }
        // Inflates once and reuses the cached rootView on later calls, so binding and the views
        // that initView looks up stay the same.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_common_funny, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    protected void initPresenter() {
        presenter = new TextFunnyListPresenter(this);
    }

    @Override
    protected void initView() {
        emptyView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.recycler_line),
                ContextCompat.getColor(context, R.color.bg_color)));
        adapter = new TextFunnyAdapter(context, funnyList, this);
        footerAdapter = new LoadMoreAdapter<>(adapter);
        // Stays off until showList sees a full page, so the footer cannot request page 2 before
        // page 1 arrives.
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // loaded limits this to the first time the fragment is visible; later visibility changes
        // do not rebuild the adapter or reload.
        if (isVisibleToUser && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();//显示加载中动画
            //加载列表
            presenter.loadFunnyPage(category, page, pageSize);
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        //无网络点击
        emptyView.setOnClickListener(new View.OnClickListener() {
            // The empty view appears only after page 1 has failed, so page is still 1 and this
            // retries the first page.
            @Override
            public void onClick(View v) {
                //重新加载
                presenter.loadFunnyPage(category, page, pageSize);
                emptyView.setVisibility(View.GONE);
                binding.loadingView.show();//显示加载中动画
            }
        });
    }

    /**
     * 喜欢状态改变
     */
    @Override
    public void onZamChanged(int funnyId, int isChecked) {
        // Reports the new like state to the presenter without changing the item held in the list.
        presenter.reportFunny(funnyId, isChecked);
    }

    /**
     * 点击段子
     *
     * @param funnyInfo 段子信息
     */
    @Override
    public void onItemClick(FunnyInfo funnyInfo) {
        Intent intent = new Intent(context, TextFunnyDetailsActivity.class);
        intent.putExtra("funnyInfo", funnyInfo);
        if (activity != null) {
            // Request code 1000 is the value onActivityResult checks before reading the returned
            // item.
            activity.startActivityForResult(intent, 1000);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 长按
     */
    @Override
    public void onItemLongClick(String content) {
        showCopyDialog(content);
    }

    public void showList(List<FunnyInfo> funnyList) {
        binding.loadingView.hide();
        //隐藏空缺视图
        emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        // An empty response stops paging and leaves the current items as they are; on page 1 that
        // means an empty list is shown rather than the empty view.
        if (funnyList.size() == 0) {//全部加载
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount() - 1);
        } else {
            // With pageSize 15, a 15-item response turns load-more on, while 9 items means this
            // was the last page.
            if (funnyList.size() >= pageSize) {//可能有下一页
                footerAdapter.setLoadMoreEnabled(true);
            } else {//没有下一页
                footerAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1) {//第一页
                adapter.setItems(funnyList);
                footerAdapter.notifyDataSetChanged();
            } else {
                // The position is taken before appending: with 15 items shown, the 15 new ones are
                // inserted at positions 15 to 29.
                int start = adapter.getItemCount();
                adapter.addItems(funnyList);
                footerAdapter.notifyItemRangeInserted(start, funnyList.size());
            }
        }
    }

    public void showError() {
        binding.loadingView.hide();
        // A first-page failure shows the tappable empty view in place of the list. A later failure
        // keeps the list and lowers page: if page 3 fails, page returns to 2, and the next
        // load-more asks for 3 again.
        if (page == 1) {//无网络
            emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting; showError steps it back when a later page fails.
        page++;
        presenter.loadFunnyPage(category, page, pageSize);
    }

    /**
     * 刷新点赞
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            FunnyInfo funny = (FunnyInfo) data.getSerializableExtra("funnyInfo");
            if (funny != null) {
                // Finds the item by fid and replaces only the first match; if the item is no
                // longer present, nothing is updated.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    FunnyInfo item = (FunnyInfo) adapter.getItems().get(i);
                    if (funny.getFid() == item.getFid()) {
                        adapter.updateItem(i, funny);
                        footerAdapter.notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }
}
