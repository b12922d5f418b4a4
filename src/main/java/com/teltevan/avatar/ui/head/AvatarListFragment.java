/*
 * Shows a paged list of avatars for one type id, with pull-to-refresh, a load-more footer and a
 * full-screen retry view. The presenter gets its requests from here and reports back through
 * showAvatars or showLoadError. The page field is shared by all of these paths. Page 1 replaces
 * the list and any later page appends to it. Views, listeners and the first request are set up
 * once, on the first lazyLoad call that reports the fragment as visible. An item click opens the
 * details screen, and the edited item that comes back is swapped into the list by its aid.
 */
package com.teltevan.avatar.ui.head;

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
import com.teltevan.avatar.databinding.FmAvatarBinding;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.head.adapter.AvatarListAdapter;
import com.teltevan.avatar.ui.head.presenter.AvatarListPresenter;

import java.util.ArrayList;
import java.util.List;

public class AvatarListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.LoadMoreListener, AvatarListAdapter.AvatarActionListener {

    private AvatarListPresenter presenter;

    private FmAvatarBinding binding;
    private AvatarListAdapter adapter;
    private LoadMoreAdapter footerAdapter;

    private TextView noNetView;


    @Override
    public void onRefresh() {
        // Going back to page 1 makes showAvatars replace the list rather than append to it, and
        // showLoadError then shows the retry view instead of stepping the page back.
        page = 1;
        presenter.loadAvatars(typeId, page, pageSize);
    }

    /**
     * typeId is read from the arguments in onCreateView. page is 1-based and holds the page most
     * recently requested. pageSize is both the request size and the threshold that decides whether
     * more pages may exist.
     */
    private int typeId;
    private int page = 1;
    private int pageSize = 15;

    private List<AvatarInfo> avatarInfos = new ArrayList<>();

    /**
     * typeId is set on the field and also kept in the arguments, so it survives recreation.
     */
    public static AvatarListFragment newInstance(int typeId) {
        AvatarListFragment f = new AvatarListFragment();
        f.typeId = typeId;
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments take priority, and the field's current value is only the fallback when the
        // key is absent.
        if (getArguments() != null) {
            typeId = getArguments().getInt("typeId", typeId);
        }
        // The view is inflated only while rootView is null; later calls return the earlier view,
        // so binding keeps pointing at that same layout.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_avatar, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        // noNetView is the retry view that showLoadError reveals and initListeners wires up.
        noNetView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);

        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, getResources().getDimensionPixelSize(R.dimen.recycler_line), ContextCompat.getColor(context, R.color.bg_color)));
        int[] colors = getResources().getIntArray(R.array.gplus_colors);
        binding.refreshLayout.setColorSchemeColors(colors);
        binding.refreshLayout.setOnRefreshListener(this);

        adapter = new AvatarListAdapter(context, avatarInfos, screenWidth, this);
        // The list adapter is wrapped in a footer adapter, and change notifications go to the
        // wrapper. Load-more stays off until a full page arrives.
        footerAdapter = new LoadMoreAdapter(adapter);
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    @Override
    public void onCollect(int collectId) {
        presenter.collectAvatar(collectId);
    }

    @Override
    public void onZam(int avatarId, int typeId) {
        presenter.reportAvatar(avatarId, typeId);
    }

    @Override
    public void onItemClick(AvatarInfo avatarInfo) {
        Intent intent = new Intent(context, AvatarDetailsActivity.class);
        intent.putExtra("avatarInfo", avatarInfo);
        // Request code 1000 is the one onActivityResult checks for before it merges the returned
        // item.
        startActivityForResult(intent, 1000);
    }

    public void showAvatars(List<AvatarInfo> data) {

        binding.refreshLayout.setRefreshing(false);
        binding.loadingLayout.hide();
        noNetView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        // An empty page only turns the footer off. The items already shown stay as they are.
        if (data.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount() - 1);
        } else {
            // With pageSize 15, a batch of 15 keeps load-more on, while a batch of 7 marks the end
            // and turns it off.
            if (data.size() >= pageSize) {
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }
            // Page 1 replaces everything. For later pages the insert start is the count after
            // addData minus the batch size; for example, a count of 30 after adding 15 gives a
            // start of 15.
            if (page == 1) {
                adapter.setData(data);
                footerAdapter.notifyDataSetChanged();
            } else {
                adapter.addData(data);
                footerAdapter.notifyItemRangeInserted(adapter.getItemCount() - data.size(), data.size());
            }
        }
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // The loaded flag makes this setup run only once: the first visible call builds the views
        // and sends the page 1 request, and later calls do nothing.
        if (isVisibleToUser && !loaded) {
            initViews();
            initListeners();
            binding.loadingLayout.show();
            presenter.loadAvatars(typeId, page, pageSize);
            loaded = true;
        }
    }

    @Override
    protected void initListeners() {
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reuses the current page, which showLoadError has already restored
                // after a failed later page.
                presenter.loadAvatars(typeId, page, pageSize);
                noNetView.setVisibility(View.GONE);
                binding.loadingLayout.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new AvatarListPresenter(this);
    }

    public void showLoadError() {
        binding.refreshLayout.setRefreshing(false);
        binding.loadingLayout.hide();
        // A failed first page hides the list and shows the retry view. A failed later page only
        // steps back; for example, a failed page 3 returns page to 2, so the next load-more asks
        // for page 3 again.
        if (page == 1) {
            noNetView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            page -= 1;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and stepped back if that request fails.
        page += 1;
        presenter.loadAvatars(typeId, page, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1000 are used. The first item with the same aid is replaced and
        // redrawn through the footer wrapper, and the loop stops there.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            AvatarInfo avatarInfo = (AvatarInfo) data.getSerializableExtra("avatarInfo");
            if (avatarInfo != null) {
                //更新数据
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (avatarInfo.getAid() == ((AvatarInfo) adapter.getData().get(i)).getAid()) {
                        adapter.updateItem(i, avatarInfo);
                        footerAdapter.notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }
}
