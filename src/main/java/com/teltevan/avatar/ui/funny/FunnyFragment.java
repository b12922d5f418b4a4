/*
 * Shows one category of funny posts, chosen by an integer type, as a two-column staggered grid of
 * video cards that pages in results through a presenter. The first time the fragment becomes
 * visible, lazyLoad builds the list, wires the retry view and requests page 1. Results arrive
 * through showFunnyList and failures through showNetworkError. The shared page counter is raised
 * by onLoadMore before each request and lowered again when a later page fails, so page 1 replaces
 * the list and later pages append. Tapping a card opens a details screen, and the item it returns
 * replaces the entry with the same fid.
 */
package com.teltevan.avatar.ui.funny;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.SpacingItemDecoration;
import com.teltevan.avatar.databinding.FmCommonFunnyBinding;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.funny.adapter.VideoFunnyAdapter;
import com.teltevan.avatar.ui.funny.presenter.FunnyListPresenter;

import java.util.ArrayList;
import java.util.List;

public class FunnyFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, VideoFunnyAdapter.VideoItemListener {
    /**
     * Category sent with every page request; onCreateView reads it back from the arguments bundle,
     * so it also survives when the fragment is recreated through the no-argument constructor.
     */
    private int type;
    /**
     * 1-based number of the page last requested; page 1 means the list is being filled from
     * scratch.
     */
    private int page = 1;
    /**
     * Sent to the presenter as the page size; a response with at least this many items turns
     * load-more on.
     */
    private int pageSize = 15;
    /**
     * Only the initial list given to the video adapter; after setItems the adapter holds the
     * received list instead of this one.
     */
    private List<FunnyInfo> funnyList = new ArrayList<>();
    private FmCommonFunnyBinding binding;
    private FunnyListPresenter presenter;
    private LoadMoreAdapter loadMoreAdapter;
    private VideoFunnyAdapter videoAdapter;
    private TextView offlineView;

    /**
     * Puts type both in the field and in the arguments bundle; onCreateView reads the bundle copy
     * and uses the field only as its default.
     */
    public static FunnyFragment newInstance(int type) {
        FunnyFragment fragment = new FunnyFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        // The root view is inflated only once, and binding is assigned only here; later calls
        // return the same view, so the binding made with it stays in use.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_common_funny, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    /**
     * Must run before setListeners and before any results arrive, because both use offlineView,
     * the binding and the adapters created here.
     */
    @Override
    protected void initView() {
        offlineView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dip2px(context, 2)));
        binding.recyclerView.setHasFixedSize(true);
        videoAdapter = new VideoFunnyAdapter(context, funnyList, this);
        // The load-more wrapper adds the footer row, so the fragment sends every change
        // notification to it rather than to videoAdapter.
        loadMoreAdapter = new LoadMoreAdapter(videoAdapter);
        // Load-more starts off so the footer cannot request page 2 before page 1 has arrived;
        // showFunnyList turns it on.
        loadMoreAdapter.setLoadMoreEnabled(false);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    protected void lazyLoad(boolean isVisible) {
        // loaded stops the view from being built and page 1 from being requested a second time; it
        // is set only after the request has been sent.
        if (isVisible && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            presenter.loadFunnyPage(type, page, pageSize);
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        // Retries the current page, which is still 1 when page 1 failed, because only later pages
        // step the counter back.
        offlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadFunnyPage(type, page, pageSize);
                offlineView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new FunnyListPresenter(this);
    }

    /**
     * Handles one page of results for the current page number. For example, with pageSize 15, a
     * page of 15 items turns load-more on and a page of 9 turns it off. An empty page turns it off
     * and refreshes only the last item row.
     */
    public void showFunnyList(List<FunnyInfo> tempList) {
        binding.loadingView.hide();
        offlineView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (tempList.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.notifyItemChanged(videoAdapter.getItemCount() - 1);
        } else {
            // A full page means more pages may follow
            if (tempList.size() >= pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(true);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1) {
                videoAdapter.setItems(tempList);
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                videoAdapter.addItems(tempList);
                // The inserted range starts at the old count: with 15 items already shown and 15
                // new ones, the count is 30 and rows 15 to 29 are inserted.
                loadMoreAdapter.notifyItemRangeInserted(videoAdapter.getItemCount() - tempList.size(), tempList.size());
            }
        }
    }

    /**
     * On page 1 there is nothing to show, so the list is hidden and the retry view shown. On a
     * later page the counter goes back one, so the next onLoadMore asks for the same page again.
     */
    public void showNetworkError() {
        binding.loadingView.hide();
        if (page == 1) {
            offlineView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    @Override
    public void onLoadMore() {
        // Raises the shared counter before the request; showNetworkError lowers it again if this
        // page fails.
        page++;
        presenter.loadFunnyPage(type, page, pageSize);
    }

    @Override
    public void onItemClick(FunnyInfo info) {
        // The item travels as a Serializable extra under funnyInfo with request code 1000, and
        // onActivityResult checks for both.
        Intent funnyDetailsIntent = new Intent(context, VideoFunnyDetailsActivity.class);
        funnyDetailsIntent.putExtra("funnyInfo", info);
        if (activity != null) {
            activity.startActivityForResult(funnyDetailsIntent, 1000);
        } else {
            startActivity(funnyDetailsIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1000 is used. The first item whose fid equals the
        // returned item's fid is replaced in place, and only that row is rebound.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            FunnyInfo returnedFunny = (FunnyInfo) data.getSerializableExtra("funnyInfo");
            if (returnedFunny != null) {
                // Replace the matching item with the updated one from the details screen
                for (int i = 0; i < videoAdapter.getItems().size(); i++) {
                    FunnyInfo tmpFunny = videoAdapter.getItems().get(i);
                    if (returnedFunny.getFid() == tmpFunny.getFid()) {
                        videoAdapter.updateItem(i, returnedFunny);
                        loadMoreAdapter.notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }
}
