/*
 * Shows one type of autograph as a paged list whose first page loads when the fragment first
 * becomes visible. The presenter fetches pages and calls back into showAutographs or
 * showLoadError. The page counter is shared by these callbacks, onRefresh and onLoadMore: they
 * reset or advance it before each request, and a failed later page rolls it back. Row actions come
 * from the adapter through its listener interface and go either to the presenter or to another
 * screen. The details screen can return an edited item, which replaces the matching row.
 */
package com.teltevan.avatar.ui.autograph;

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
import com.teltevan.avatar.databinding.FmAutographBinding;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.ui.autograph.adapter.AutographAdapter;
import com.teltevan.avatar.ui.autograph.presenter.AutographListPresenter;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.photoview.PicsActivity;

import java.util.ArrayList;
import java.util.List;

public class AutographFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.LoadMoreListener, AutographAdapter.ItemActionListener {

    /**
     * 1-based number of the last requested page. Page 1 replaces the list; higher pages are
     * appended.
     */
    private int page = 1;
    /**
     * Page size sent with each request. A response at least this long is taken to mean more pages
     * may follow.
     */
    private int pageSize = 15;
    /**
     * Set by newInstance and read again from the arguments in onCreateView, so it survives when
     * the system recreates the fragment without newInstance.
     */
    private int type;

    private TextView offlineTipView;

    private FmAutographBinding binding;

    private AutographListPresenter presenter;

    private LoadMoreAdapter loadMoreWrapper;
    private AutographAdapter adapter;
    /**
     * Empty list handed to the adapter at construction. The adapter keeps this reference until its
     * setData swaps it.
     */
    private List<AutographInfo> autographList = new ArrayList<>();

    public static AutographFragment newInstance(int type) {
        AutographFragment fragment = new AutographFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad(boolean firstVisible) {
        // Builds the views and starts the first-page request only once. The inherited loaded flag
        // is set after the request, so later visibility changes do nothing.
        if (firstVisible && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            presenter.loadAutographsByType(type, page, pageSize);
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        offlineTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reuses the current page, which is still 1, because the tip is only
                // shown when the first page fails.
                presenter.loadAutographsByType(type, page, pageSize);
                offlineTipView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new AutographListPresenter(this);
    }

    @Override
    protected void initView() {
        offlineTipView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);

        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(
                context, 1, getResources().getDimensionPixelSize(R.dimen.recycler_line),
                ContextCompat.getColor(context, R.color.bg_color)));

        int[] colors = getResources().getIntArray(R.array.gplus_colors);
        binding.swipeRefreshLayout.setColorSchemeColors(colors);
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new AutographAdapter(context, autographList, screenWidth, this);
        loadMoreWrapper = new LoadMoreAdapter<>(adapter);
        // Load more starts off, so the footer cannot request page 2 before page 1 has arrived.
        loadMoreWrapper.setLoadMoreEnabled(false);
        loadMoreWrapper.setFooterLayout(R.layout.recycleview_footer);
        loadMoreWrapper.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);

    }

    /**
     * Called by the presenter with one page of results. Load more is enabled only for a full page:
     * with pageSize 15, 15 results enable it and 9 disable it, marking the last page. Page 1
     * replaces the data and redraws everything. A later page is appended, and only the new range
     * is inserted, starting at the old item count.
     */
    public void showAutographs(List<AutographInfo> results) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.loadingView.hide();
        offlineTipView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // An empty page leaves the data as it is and only turns load more off.
        if (results.size() == 0) {
            loadMoreWrapper.setLoadMoreEnabled(false);
            loadMoreWrapper.notifyItemChanged(adapter.getItemCount() - 1);
        } else {
            if (results.size() >= pageSize) {
                loadMoreWrapper.setLoadMoreEnabled(true);
            } else {
                loadMoreWrapper.setLoadMoreEnabled(false);
            }

            if (page == 1) {
                adapter.setData(results);
                loadMoreWrapper.notifyDataSetChanged();
            } else {
                int start = adapter.getItemCount();
                adapter.appendData(results);
                loadMoreWrapper.notifyItemRangeInserted(start, results.size());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh always restarts from page 1, so the response replaces the whole list.
        page = 1;
        presenter.loadAutographsByType(type, page, pageSize);
    }

    /**
     * 加载失败
     */
    public void showLoadError() {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.loadingView.hide();
        // If the first page fails, the list is swapped for the retry tip. If a later page fails,
        // the increment from onLoadMore is undone, so the next load more asks for the same page
        // again.
        if (page == 1) {
            offlineTipView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and showLoadError undoes it if the request
        // fails.
        page++;
        presenter.loadAutographsByType(type, page, pageSize);
    }

    @Override
    public void onCollectClick(final int aId) {
        presenter.favoriteAutograph(aId);
    }

    @Override
    public void onZamClick(int aId, int createUserId) {
        presenter.followAutographCreator(aId, createUserId);
    }

    @Override
    public void onItemClick(AutographInfo autographInfo) {
        Intent intent = new Intent(context, AutographDetailsActivity.class);
        intent.putExtra("autographInfo", autographInfo);
        // Request code 1000 is matched in onActivityResult to merge edits made on the details
        // screen.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as the user backing out, leaves the list
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1000) {
            AutographInfo autographInfo = (AutographInfo) data.getSerializableExtra("autographInfo");
            if (autographInfo != null) {
                // Finds the row by aid, not by position, and replaces it in the adapter, which
                // also rederives its button states. Only that row is redrawn, and the loop stops
                // at the first match.
                for (int i = 0; i < adapter.getAutographs().size(); i++) {
                    if (autographInfo.getAid() == adapter.getAutographs().get(i).getAid()) {
                        adapter.updateItem(i, autographInfo);
                        loadMoreWrapper.notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onTextLongClick(String content) {
        showCopyDialog(content);
    }

    @Override
    public void onImageClick(String url) {
        // The viewer gets a one-item list opened at index 0. The enter animation is applied only
        // while activity is non-null.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(context, PicsActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", 0);
        startActivity(intent);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The stored argument overrides the field, and the field serves as the default when
            // the key is absent.
            type = getArguments().getInt("type", type);
        }
        // The binding and root view are kept across calls, so a second onCreateView reuses them
        // instead of inflating again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_autograph, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }
}
