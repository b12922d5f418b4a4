/*
 * Shows one user's autographs as a paged list with a load-more footer, fetching creator items when
 * loadType is 1 and user items otherwise. lazyLoad builds the list and sends the first request
 * once, and onLoadMore asks for the next page. Each reply lands in showAutographs or, on failure,
 * showRetryView, and all of these share the page counter. Row actions pass ids to the presenter,
 * and opening a row starts the details screen whose returned item replaces its row in
 * onActivityResult.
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
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.ui.autograph.AutographDetailsActivity;
import com.teltevan.avatar.ui.autograph.adapter.AutographAdapter;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.myself.lists.presenter.FavoriteAutographPresenter;
import com.teltevan.avatar.ui.photoview.PicsActivity;

import java.util.ArrayList;
import java.util.List;

public class AutographListFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, AutographAdapter.ItemActionListener {

    private FmHomepageCommonBinding binding;
    private FavoriteAutographPresenter presenter;
    private AutographAdapter adapter;
    private LoadMoreAdapter footerAdapter;
    private int userId;
    private int loadType;
    /**
     * Page last requested, starting at 1; onLoadMore raises it before fetching and showRetryView
     * lowers it again when a later page fails.
     */
    private int page = 1;
    /**
     * A reply with at least this many items turns load more on.
     */
    private int pageSize = 15;
    private List<AutographInfo> items = new ArrayList<>();

    /**
     * Ids go both into fields and into the arguments Bundle, which onCreateView reads back, so
     * they survive a rebuild that skips this factory.
     */
    public static AutographListFragment newInstance(int userId, int loadType) {
        AutographListFragment fragment = new AutographListFragment();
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
        adapter = new AutographAdapter(context, items, screenWidth, this);
        footerAdapter = new LoadMoreAdapter<>(adapter);
        // Starts off and is only turned on by showAutographs after a full page, so page 2 is not
        // requested before page 1 has arrived.
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    @Override
    public void onCollectClick(int aid) {
        presenter.deleteAutograph(aid);
    }

    @Override
    public void onZamClick(int aid, int zam) {
        presenter.collectAutograph(aid, zam);
    }

    @Override
    public void onItemClick(AutographInfo autographInfo) {
        Intent intent = new Intent(context, AutographDetailsActivity.class);
        intent.putExtra("autographInfo", autographInfo);
        // Request code 1000 is the one onActivityResult checks.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onTextLongClick(String clipboard) {
        showCopyDialog(clipboard);
    }

    /**
     * An empty reply turns load more off and, only on page 1, swaps the list for the empty view; a
     * non-empty page 1 replaces all rows, and a later page is appended.
     */
    public void showAutographs(List<AutographInfo> autographList) {
        binding.loadingView.hide();
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (autographList.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (page == 1) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // For example 15 items with pageSize 15 enables another page, while 9 disables it.
            if (autographList.size() >= pageSize) {
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1) {
                adapter.setData(autographList);
                footerAdapter.notifyDataSetChanged();
            } else {
                adapter.appendData(autographList);
                // The start is counted after appending: 15 rows plus 15 new gives a count of 30,
                // so the range starts at 15.
                footerAdapter.notifyItemRangeInserted(adapter.getItemCount() - autographList.size(), autographList.size());
            }
        }
    }

    @Override
    protected void lazyLoad(boolean isInit) {
        // The loaded flag lets this body run once, so setup and the first request are not
        // repeated.
        if (isInit && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            if (loadType == 1) {
                presenter.loadCreatorAutographs(userId, page, pageSize);
            } else {
                presenter.loadUserAutographs(userId, page, pageSize);
            }
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        binding.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-requests the unchanged page; showRetryView only makes this view visible when
                // page is 1.
                if (loadType == 1) {
                    presenter.loadCreatorAutographs(userId, page, pageSize);
                } else {
                    presenter.loadUserAutographs(userId, page, pageSize);
                }
                binding.retryView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    public void onImageClick(String src) {
        // The viewer takes a url list and a start index, so one image becomes a one-item list at
        // position 0.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(src);
        Intent intent = new Intent(context, PicsActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", 0);
        startActivity(intent);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new FavoriteAutographPresenter(this);
    }

    public void showRetryView() {
        binding.loadingView.hide();
        // A failed page 1 hides the list behind the retry view; a failed later page keeps its rows
        // and rolls page back, e.g. from 3 to 2, so the next onLoadMore asks for 3 again.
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
            presenter.loadCreatorAutographs(userId, page, pageSize);
        } else {
            presenter.loadUserAutographs(userId, page, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned item replaces the first row with the same aid; the loop stops there, and
        // nothing changes if no aid matches.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                AutographInfo autographInfo = (AutographInfo) data
                        .getSerializableExtra("autographInfo");
                if (autographInfo != null) {
                    for (int i = 0; i < adapter.getAutographs().size(); i++) {
                        if (autographInfo.getAid() == adapter.getAutographs()
                                .get(i).getAid()) {
                            adapter.updateItem(i, autographInfo);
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
            // The fields serve only as defaults, so argument values take precedence.
            userId = args.getInt("userId", userId);
            loadType = args.getInt("loadType", loadType);
        }
        // An existing rootView is returned as is, so binding is inflated only once.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_homepage_common, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }
}
