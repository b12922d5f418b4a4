/*
 * Shows one category's nicknames as a paged list with pull-to-refresh and a load-more footer.
 * Loading and item actions go to NicknameListPresenter, which reports back through showNicknames
 * or showLoadError. The views and the first request are set up the first time the page becomes
 * visible, after onCreateView has inflated the binding. The page counter is shared by refresh,
 * load-more, the retry view and the result handlers: it is advanced before a request and rolled
 * back when a later page fails. Tapping an item opens a detail screen, and the record it returns
 * is merged back into the list by nid.
 */
package com.teltevan.avatar.ui.nickname;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.databinding.FmNicknameBinding;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.nickname.adapter.NicknameAdapter;
import com.teltevan.avatar.ui.nickname.presenter.NicknameListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网名列表
 */
public class NicknameListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.LoadMoreListener, NicknameAdapter.NicknameActionListener {


    /**
     * Category whose nicknames are requested; it is also put into the arguments so it survives the
     * fragment being recreated.
     */
    private int typeId;
    private FmNicknameBinding binding;
    /**
     * 1-based page last requested; showNicknames and showLoadError read it to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * A reply with at least this many items is taken to mean more may follow, so the load-more
     * footer is enabled.
     */
    private int pageSize = 15;
    private List<NicknameInfo> nicknames = new ArrayList<>();
    private NicknameAdapter adapter;


    private NicknameListPresenter presenter;
    /**
     * Wraps adapter to add the footer; every change notification goes through this wrapper because
     * it is the adapter set on the RecyclerView.
     */
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Retry view from the shared layout, found by id in initView and null before that.
     */
    private TextView errorView;

    public static NicknameListFragment newInstance(int typeId) {
        NicknameListFragment fragment = new NicknameListFragment();
        fragment.typeId = typeId;
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the field value if the key is absent.
            typeId = getArguments().getInt("typeId", typeId);
        }
    }

    @Override
    protected void initView() {
        // Needs binding from onCreateView and is called once from lazyLoad; load-more starts
        // disabled until the first reply shows a full page.
        errorView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, getResources().getDimensionPixelSize(R.dimen.recycler_line), ContextCompat.getColor(context, R.color.bg_color)));
        int[] resources = getResources().getIntArray(R.array.gplus_colors);
        binding.swipeRefreshLayout.setColorSchemeColors(resources);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new NicknameAdapter(context, nicknames, this);
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        loadMoreAdapter.setLoadMoreEnabled(false);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    public void onCollect(int nid) {
        // Forwarded after the adapter has already updated the row's collect state and count
        // locally.
        presenter.collectNickname(nid);
    }

    @Override
    public void onItemClick(NicknameInfo info) {
        Intent intent = new Intent(context, NicknameDetailsActivity.class);
        // onActivityResult reads a record back under this same key and request code 1000.
        intent.putExtra("nicknameInfo", info);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onItemLongClick(String content) {
        showCopyDialog(content);
    }

    @Override
    public void onZam(int nid, int uid) {
        presenter.followCreator(nid, uid);
    }

    public void showNicknames(List<NicknameInfo> nicknames) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.loadingView.hide();
        errorView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // An empty reply ends paging: the footer is switched off and the last row is refreshed so
        // it redraws.
        if (nicknames.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.notifyItemChanged(adapter.getItemCount() - 1);
        } else {
            // With pageSize 15, a reply of 15 items enables load-more, while 9 items mean this was
            // the last page.
            if (nicknames.size() >= pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(true);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
            // Page 1 replaces the whole list (first load or refresh); later pages are appended and
            // only the new range is announced from the old count, e.g. 15 existing plus 15 new
            // inserts positions 15 to 29.
            if (page == 1) {
                adapter.setNicknames(nicknames);
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                int start = adapter.getItemCount();
                adapter.appendNicknames(nicknames);
                loadMoreAdapter.notifyItemRangeInserted(start, nicknames.size());
            }
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new NicknameListPresenter(this);
    }

    public void showLoadError() {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.loadingView.hide();
        // A first-page failure swaps the list for the retry view; a later failure undoes
        // onLoadMore's increment, so if page 3 fails page is back to 2 and the next load-more asks
        // for 3 again.
        if (page == 1) {
            errorView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so showNicknames and showLoadError see the page being
        // answered.
        page++;
        presenter.loadNicknames(typeId, page, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used in onItemClick.
        if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            NicknameInfo nicknameInfo = (NicknameInfo) data.getSerializableExtra("nicknameInfo");
            if (nicknameInfo != null) {
                // Only the first item with the same nid is replaced, and only that row is redrawn.
                for (int i = 0; i < adapter.getNicknames().size(); i++) {
                    if (nicknameInfo.getNid() == (adapter.getNicknames().get(i).getNid())) {
                        adapter.updateItem(i, nicknameInfo);
                        loadMoreAdapter.notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept after the first inflation, so later calls reuse the same layout and
        // binding.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_nickname, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 so the reply replaces the list in showNicknames.
        page = 1;
        presenter.loadNicknames(typeId, page, pageSize);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // The loaded flag makes the setup and first request happen once; initView runs before
        // setListeners because setListeners needs errorView.
        if (isVisibleToUser && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            presenter.loadNicknames(typeId, page, pageSize);
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current page, which stays 1 when the first page failed.
                presenter.loadNicknames(typeId, page, pageSize);
                errorView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }


}
