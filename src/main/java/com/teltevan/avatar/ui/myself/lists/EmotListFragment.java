/*
 * Displays one user's emots in a paged RecyclerView whose LoadMoreAdapter wrapper adds a footer
 * that calls onLoadMore. loadType 1 routes each request to the creator loader and any other value
 * to the user loader, for the first page in lazyLoad, for retries and for further pages. Replies
 * go to showEmots and failures to showRetryView, and both depend on the page counter. Tapping an
 * image opens the picture viewer, and tapping a row opens the details screen whose returned
 * EmotInfo replaces the row with the same eid.
 */
package com.teltevan.avatar.ui.myself.lists;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.FmHomepageCommonBinding;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.emot.EmotDetailsActivity;
import com.teltevan.avatar.ui.emot.adapter.EmotAdapter;
import com.teltevan.avatar.ui.myself.lists.presenter.FavoriteEmotPresenter;
import com.teltevan.avatar.ui.photoview.PicsActivity;

import java.util.ArrayList;
import java.util.List;

public class EmotListFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, EmotAdapter.EmotActionListener {

    private FmHomepageCommonBinding binding;
    private FavoriteEmotPresenter presenter;
    private EmotAdapter adapter;
    private LoadMoreAdapter footerAdapter;
    private int userId;
    private int loadType;
    /**
     * 1-based page number shared by the loaders, showEmots and showRetryView.
     */
    private int page = 1;
    /**
     * Requested page size; it also decides in showEmots whether load more is enabled.
     */
    private int pageSize = 15;
    private List<EmotInfo> items = new ArrayList<>();

    /**
     * Fields are set for immediate use, and the same values go into the arguments for onCreateView
     * to read after a rebuild.
     */
    public static EmotListFragment newInstance(int userId, int loadType) {
        EmotListFragment fragment = new EmotListFragment();
        fragment.userId = userId;
        fragment.loadType = loadType;
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putInt("loadType", loadType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context,
                1, getResources()
                .getDimensionPixelSize(R.dimen.recycler_line), ContextCompat
                .getColor(context, R.color.bg_color)));
        adapter = new EmotAdapter(context, items, screenWidth, this);
        footerAdapter = new LoadMoreAdapter<>(adapter);
        // Kept off at first and only enabled by showEmots after a full page.
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    @Override
    public void onCollect(int eid) {
        // Sends the eid to the presenter's deleteEmot; rows are left as they are here.
        presenter.deleteEmot(eid);
    }

    @Override
    public void onZam(int eid, int zam) {
        presenter.collectEmot(eid, zam);
    }

    @Override
    public void onItemClick(EmotInfo emotInfo) {
        Intent intent = new Intent(context, EmotDetailsActivity.class);
        intent.putExtra("emotInfo", emotInfo);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onImageClick(String src) {
        // PicsActivity reads a url list and a start position, so the single tapped image is sent
        // as a one-item list starting at 0.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(src);
        Intent intent = new Intent(context, PicsActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", 0);
        startActivity(intent);
        // The enter animation is applied only while the base class holds an activity.
        if (activity != null) {
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    public void showEmots(List<EmotInfo> emotList) {
        binding.loadingView.hide();
        binding.recyclerView.setVisibility(View.VISIBLE);
        // An empty reply disables load more and, on page 1 only, hides the list in favour of the
        // empty view.
        if (emotList.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (page == 1) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // With pageSize 15, a reply of 15 enables load more and a reply of 11 disables it.
            if (emotList.size() >= pageSize) {
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }
            // Page 1 replaces the whole list; later pages are appended.
            if (page == 1) {
                adapter.setEmotList(emotList);
                footerAdapter.notifyDataSetChanged();
            } else {
                adapter.addEmotList(emotList);
                // Start index is computed after adding: 15 shown plus 15 new gives 30, so
                // insertion starts at 15.
                footerAdapter.notifyItemRangeInserted(adapter.getItemCount() - emotList.size(), emotList.size());
            }
        }
    }

    @Override
    protected void lazyLoad(boolean isInit) {
        // Runs setup and the first request a single time, after which loaded blocks repeats.
        if (isInit && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            if (loadType == 1) {
                presenter.loadCreatorEmots(userId, page, pageSize);
            } else {
                presenter.loadUserEmots(userId, page, pageSize);
            }
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        binding.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the same page; showRetryView only shows this view after a failed page 1.
                if (loadType == 1) {
                    presenter.loadCreatorEmots(userId, page, pageSize);
                } else {
                    presenter.loadUserEmots(userId, page, pageSize);
                }
                binding.retryView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new FavoriteEmotPresenter(this);
    }

    public void showRetryView() {
        binding.loadingView.hide();
        // On page 1 the list is swapped for the retry view; otherwise the rows stay and page steps
        // back, e.g. 4 to 3, so the next scroll requests 4 again.
        if (page == 1) {
            binding.retryView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    // Loads the next page when the list reaches its footer.
    @Override
    public void onLoadMore() {
        page++;
        if (loadType == 1) {
            presenter.loadCreatorEmots(userId, page, pageSize);
        } else {
            presenter.loadUserEmots(userId, page, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                EmotInfo emotInfo = (EmotInfo) data.getSerializableExtra("emotInfo");
                if (emotInfo != null) {
                    // Finds the first row whose eid matches the returned item, replaces it and
                    // redraws that row only; no match leaves the list unchanged.
                    for (int i = 0; i < adapter.getEmotList().size(); i++) {
                        if (emotInfo.getEid() == adapter.getEmotList().get(i).getEid()) {
                            adapter.updateEmot(i, emotInfo);
                            footerAdapter.notifyItemRangeChanged(i, 1);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Arguments take precedence; the fields only supply fallback values.
            userId = args.getInt("userId", userId);
            loadType = args.getInt("loadType", loadType);
        }
        // Inflation happens only while rootView is null, so later calls return the same view and
        // binding.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_homepage_common, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }
}
