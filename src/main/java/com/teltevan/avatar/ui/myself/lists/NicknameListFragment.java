/*
 * Presents one user's nicknames as a paged list wrapped in a LoadMoreAdapter, loading creator
 * nicknames for loadType 1 and user nicknames for any other value. lazyLoad prepares the list and
 * sends page 1 once, and the footer's onLoadMore requests the following pages. Replies reach
 * showNicknames or showRetryView, which share the page counter. Long-pressing a row offers to copy
 * its text. Opening a row starts the details screen whose returned NicknameInfo overwrites the row
 * with the same nid.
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
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.myself.lists.presenter.FavoriteNicknamePresenter;
import com.teltevan.avatar.ui.nickname.NicknameDetailsActivity;
import com.teltevan.avatar.ui.nickname.adapter.NicknameAdapter;

import java.util.ArrayList;
import java.util.List;

public class NicknameListFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, NicknameAdapter.NicknameActionListener {

    private FmHomepageCommonBinding binding;
    private FavoriteNicknamePresenter presenter;
    private NicknameAdapter adapter;
    private LoadMoreAdapter footerAdapter;
    private int userId;
    private int loadType;
    /**
     * Last requested page, 1-based; raised by onLoadMore and lowered by showRetryView when that
     * later page fails.
     */
    private int page = 1;
    /**
     * Page length sent with each request and compared against each reply.
     */
    private int pageSize = 15;
    private List<NicknameInfo> items = new ArrayList<>();

    /**
     * Values are stored twice so onCreateView can restore them from arguments after the fragment
     * is recreated.
     */
    public static NicknameListFragment newInstance(int userId, int loadType) {
        NicknameListFragment fragment = new NicknameListFragment();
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
        adapter = new NicknameAdapter(context, items, this);
        footerAdapter = new LoadMoreAdapter<>(adapter);
        // Disabled until showNicknames receives a full page.
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    @Override
    public void onCollect(int nid) {
        // Passes the nid to the presenter's deleteNickname without changing rows here.
        presenter.deleteNickname(nid);
    }

    @Override
    public void onItemClick(NicknameInfo nicknameInfo) {
        Intent intent = new Intent(context, NicknameDetailsActivity.class);
        intent.putExtra("nicknameInfo", nicknameInfo);
        // Request code 1000 is matched in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onItemLongClick(String clipboard) {
        showCopyDialog(clipboard);
    }

    public void showNicknames(List<NicknameInfo> nicknames) {
        binding.loadingView.hide();
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Empty reply: load more is turned off, and on page 1 the empty view replaces the list.
        if (nicknames.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (page == 1) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // For example 15 items with pageSize 15 keep load more on; 4 items turn it off.
            if (nicknames.size() >= pageSize) {
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1) {
                adapter.setNicknames(nicknames);
                footerAdapter.notifyDataSetChanged();
            } else {
                // The start is read before appending: with 15 rows present it is 15, and a reply
                // of 15 occupies positions 15 to 29.
                int start = adapter.getItemCount();
                adapter.appendNicknames(nicknames);
                footerAdapter.notifyItemRangeInserted(start, nicknames.size());
            }
        }
    }

    @Override
    protected void lazyLoad(boolean isInit) {
        // Only the first call with isInit set does setup and the first request; loaded blocks the
        // rest.
        if (isInit && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            if (loadType == 1) {
                presenter.loadCreatorNicknames(userId, page, pageSize);
            } else {
                presenter.loadUserNicknames(userId, page, pageSize);
            }
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        binding.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-requests the current page; showRetryView makes this view visible only when
                // page is 1.
                if (loadType == 1) {
                    presenter.loadCreatorNicknames(userId, page, pageSize);
                } else {
                    presenter.loadUserNicknames(userId, page, pageSize);
                }
                binding.retryView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    public void onZam(int nid, int zam) {
        // Forwards nid and zam unchanged to collectNickname.
        presenter.collectNickname(nid, zam);
    }

    @Override
    protected void initPresenter() {
        presenter = new FavoriteNicknamePresenter(this);
    }

    public void showRetryView() {
        binding.loadingView.hide();
        // A first-page failure hides the list behind the retry view; a later failure keeps the
        // rows and moves page back one, e.g. 2 to 1, so the next scroll asks for 2 again.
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
            presenter.loadCreatorNicknames(userId, page, pageSize);
        } else {
            presenter.loadUserNicknames(userId, page, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                NicknameInfo nicknameInfo = (NicknameInfo) data
                        .getSerializableExtra("nicknameInfo");
                if (nicknameInfo != null) {
                    // Scans for the first row with the same nid, replaces it and notifies only
                    // that position; with no match nothing changes.
                    for (int i = 0; i < adapter.getNicknames().size(); i++) {
                        if (nicknameInfo.getNid() == adapter.getNicknames().get(
                                i).getNid()) {
                            adapter.updateItem(i, nicknameInfo);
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
            // The fields act as defaults; stored arguments override them.
            userId = args.getInt("userId", userId);
            loadType = args.getInt("loadType", loadType);
        }
        // The binding is inflated only when there is no rootView yet; otherwise the kept view is
        // returned.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_homepage_common, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }
}
