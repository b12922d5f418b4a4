/*
 * Shows one category of emoticons as a paged list that loads the first time the fragment becomes
 * visible. Pull-to-refresh restarts at page 1, and the list footer asks for the next page. The
 * page counter is the shared state: onRefresh resets it, onLoadMore increments it, and showResults
 * or showError read it to decide between replacing the list, appending to it, or rolling the
 * counter back. Item actions from EmotAdapter go to EmotListPresenter or open other screens, and a
 * result from the details screen updates the matching row in place.
 */
package com.teltevan.avatar.ui.emot;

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
import com.teltevan.avatar.databinding.FmEmotBinding;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.emot.adapter.EmotAdapter;
import com.teltevan.avatar.ui.emot.presenter.EmotListPresenter;
import com.teltevan.avatar.ui.photoview.PicsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Func 表情列表界面Fragment
 */
public class EmotListFragment extends BaseFragment implements EmotAdapter.EmotActionListener,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.LoadMoreListener {

    /**
     * One-based page index sent with each request; only a refresh, a load-more increment or a
     * failed-page rollback changes it.
     */
    private int page = 1;
    /**
     * Also the threshold for load-more: a page with fewer items than this is treated as the last
     * one.
     */
    private int pageSize = 15;
    /**
     * Category id sent to the presenter; set by newInstance and read back from the arguments in
     * onCreateView, so it survives re-creation from a saved Bundle.
     */
    private int type;
    private FmEmotBinding binding;
    /**
     * Holds the tvWifiOff view, which serves as the tap-to-retry state after a failed first page.
     */
    private TextView noDataView;
    private EmotAdapter adapter;
    private EmotListPresenter presenter;
    private LoadMoreAdapter headerAdapter;
    private List<EmotInfo> emotList = new ArrayList<>();

    /**
     * Stores the id both in the field and in the "type" argument; the argument copy is what
     * onCreateView reads when the system re-creates the fragment without going through this
     * factory.
     */
    public static EmotListFragment newInstance(int titleId) {
        EmotListFragment fragment = new EmotListFragment();
        fragment.type = titleId;
        Bundle args = new Bundle();
        args.putInt("type", titleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs binding from onCreateView, since every view is reached through it; lazyLoad calls it
     * once. The RecyclerView holds the LoadMoreAdapter wrapper, not EmotAdapter, so all change
     * notifications are sent to the wrapper. Load-more stays off until a full page arrives.
     */
    @Override
    protected void initView() {
        noDataView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context,
                1, getResources().getDimensionPixelSize(R.dimen.recycler_line),
                ContextCompat.getColor(context, R.color.bg_color)));
        // SwipeRefreshLayout
        int[] colors = getResources().getIntArray(R.array.gplus_colors);
        binding.swipeRefreshLayout.setColorSchemeColors(colors);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new EmotAdapter(context, emotList, screenWidth, this);
        headerAdapter = new LoadMoreAdapter<>(adapter);
        headerAdapter.setLoadMoreEnabled(false);
        headerAdapter.setFooterLayout(R.layout.recycleview_footer);
        headerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(headerAdapter);
    }

    @Override
    public void onCollect(int index) {
        presenter.collectEmot(index);
    }

    @Override
    public void onZam(int index, int oldStatus) {
        presenter.zamEmot(index, oldStatus);
    }

    /**
     * Request code 1000 is the one onActivityResult matches to pick up the edited item on return.
     */
    @Override
    public void onItemClick(EmotInfo emotInfo) {
        // 跳转到详情页面
        Intent intent = new Intent(context, EmotDetailsActivity.class);
        intent.putExtra("emotInfo", emotInfo);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the picture viewer with a one-element URL list starting at position 0; the enter
     * animation is applied only while an activity is attached.
     */
    @Override
    public void onImageClick(String url) {
        ArrayList<String> strUrls = new ArrayList<>();
        strUrls.add(url);
        Intent intent = new Intent(context, PicsActivity.class);
        intent.putStringArrayListExtra("urls", strUrls);
        intent.putExtra("position", 0);
        startActivity(intent);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    /**
     * Indicators are cleared first in every case. An empty page turns load-more off. A full page
     * (15 of 15) turns it on, and a short page (7 of 15) turns it off. Page 1 then replaces the
     * list, and any later page appends to it.
     */
    public void showResults(List<EmotInfo> emotList) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.loadingView.hide();
        noDataView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (emotList.size() == 0) {
            headerAdapter.setLoadMoreEnabled(false);
            // Notifies the wrapper at the inner item count minus one, so the view redraws after
            // load-more is switched off.
            headerAdapter.notifyItemChanged(adapter.getItemCount() - 1);
        } else {
            if (emotList.size() >= pageSize) {
                headerAdapter.setLoadMoreEnabled(true);
            } else {
                headerAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1) {
                adapter.setEmotList(emotList);
                headerAdapter.notifyDataSetChanged();
            } else {
                // The start index is taken before appending, so with 15 rows and a 15-item page
                // the inserted range covers positions 15 to 29.
                int start = adapter.getItemCount();
                adapter.addEmotList(emotList);
                headerAdapter.notifyItemRangeInserted(start, emotList.size());
            }
        }
    }


    /**
     * The body runs only on the first call with isUifFocused true. The loaded flag then blocks
     * repeats, so views and listeners are set up once, and later visibility changes start no new
     * request.
     */
    @Override
    protected void lazyLoad(boolean isUifFocused) {
        if (isUifFocused && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            presenter.loadEmots(type, page, pageSize);
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        // Retry reuses the current page value, which after a failed first page is still 1.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadEmots(type, page, pageSize);
                noDataView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new EmotListPresenter(this);
    }

    /**
     * A failed first page hides the list and shows the retry view. A failed later page only steps
     * the counter back: page 3 fails and returns to 2, so the next onLoadMore asks for 3 again.
     */
    public void showError() {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.loadingView.hide();
        if (page == 1) {
            noDataView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    /**
     * The counter goes up before the request; showError undoes the increment if this page fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        presenter.loadEmots(type, page, pageSize);
    }

    /**
     * Only RESULT_OK for request 1000 is handled. The returned EmotInfo is matched to a row by
     * eid, that row is replaced and only it is redrawn. The loop stops at the first match, and
     * nothing changes if no row matches or the extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1000:  // 表情详情页操作反馈
                        EmotInfo tempEmotInfo = (EmotInfo) imageReturnIntent.getSerializableExtra("emotInfo");
                        if (tempEmotInfo != null) {
                            for (int i = 0; i < adapter.getEmotList().size(); i++) {
                                if (tempEmotInfo.getEid() == adapter.getEmotList().get(i).getEid()) {
                                    adapter.updateEmot(i, tempEmotInfo);
                                    headerAdapter.notifyItemRangeChanged(i, 1);
                                    return;
                                }
                            }
                        }
                        break;
                }
        }
    }

    /**
     * rootView is reused when the view is created again, so binding is inflated only once per
     * fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_emot, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    /**
     * Resetting to page 1 makes showResults replace the list rather than append to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadEmots(type, page, pageSize);
    }
}
