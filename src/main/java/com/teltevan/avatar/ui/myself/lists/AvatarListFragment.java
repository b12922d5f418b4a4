/*
 * Lists one user's avatars page by page behind a LoadMoreAdapter footer, using the creator loader
 * when loadType is 1 and the user loader for any other value. The view, retry listener and first
 * request are set up once in lazyLoad, and onLoadMore requests each further page. Replies arrive
 * at showAvatars and failures at showRetryView. Both read the shared page counter to decide
 * between replacing, appending or rolling back. Edits made on the details screen come back to
 * onActivityResult and overwrite the row with the same aid.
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
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.head.AvatarDetailsActivity;
import com.teltevan.avatar.ui.head.adapter.AvatarListAdapter;
import com.teltevan.avatar.ui.myself.lists.presenter.FavoriteAvatarPresenter;

import java.util.ArrayList;
import java.util.List;

public class AvatarListFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, AvatarListAdapter.AvatarActionListener {

    private FmHomepageCommonBinding binding;
    private AvatarListAdapter adapter;
    private FavoriteAvatarPresenter presenter;
    private LoadMoreAdapter footerAdapter;
    private int userId;
    private int loadType;
    /**
     * Current page, 1-based; it is incremented in onLoadMore and decremented again if that later
     * page fails.
     */
    private int page = 1;
    /**
     * Page length asked for; a reply this long or longer keeps load more enabled.
     */
    private int pageSize = 15;
    private List<AvatarInfo> items = new ArrayList<>();

    /**
     * The Bundle copy lets onCreateView restore userId and loadType when the fragment is recreated
     * from its arguments.
     */
    public static AvatarListFragment newInstance(int userId, int loadType) {
        AvatarListFragment fragment = new AvatarListFragment();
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
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1,
                getResources().getDimensionPixelSize(R.dimen.recycler_line), ContextCompat.getColor(context, R.color.bg_color)));
        adapter = new AvatarListAdapter(context, items, screenWidth, this);
        footerAdapter = new LoadMoreAdapter<>(adapter);
        // Load more stays off until a full page arrives in showAvatars.
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    @Override
    public void onCollect(int aid) {
        // Only forwards the aid to the presenter; no row is touched here.
        presenter.deleteAvatar(aid);
    }

    @Override
    public void onZam(int aid, int zam) {
        presenter.collectAvatar(aid, zam);
    }

    @Override
    public void onItemClick(AvatarInfo avatarInfo) {
        Intent intent = new Intent(context, AvatarDetailsActivity.class);
        intent.putExtra("avatarInfo", avatarInfo);
        // onActivityResult only handles replies carrying request code 1000.
        startActivityForResult(intent, 1000);
    }

    /**
     * Page 1 replaces the adapter's data and refreshes the whole wrapper; later pages are added
     * after the existing rows. An empty page turns load more off and shows the empty view only if
     * it is page 1.
     */
    public void showAvatars(List<AvatarInfo> avatars) {
        binding.loadingView.hide();
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (avatars.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount()-1);
            if (page == 1) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // A short page, e.g. 7 of 15, turns load more off so no further page is requested.
            if (avatars.size() >= pageSize) {
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1) {
                adapter.setData(avatars);
                footerAdapter.notifyDataSetChanged();
            } else {
                adapter.addData(avatars);
                // Range start is the count after adding minus the added size: 30 - 15 = 15 when 15
                // rows follow 15.
                footerAdapter.notifyItemRangeInserted(adapter.getItemCount() - avatars.size(), avatars.size());
            }
        }
    }

    @Override
    protected void lazyLoad(boolean isInit) {
        // Guarded by loaded so initView and the first request happen only on the first call with
        // isInit set.
        if (isInit && !loaded) {
            initView();
            setListeners();
            binding.loadingView.show();
            if (loadType == 1) {
                presenter.loadCreatorAvatars(userId, page, pageSize);
            } else {
                presenter.loadUserAvatars(userId, page, pageSize);
            }
            loaded = true;
        }
    }

    @Override
    protected void setListeners() {
        binding.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry re-sends the current page with the same loadType switch as lazyLoad.
                if (loadType == 1) {
                    presenter.loadCreatorAvatars(userId, page, pageSize);
                } else {
                    presenter.loadUserAvatars(userId, page, pageSize);
                }
                binding.retryView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new FavoriteAvatarPresenter(this);
    }

    public void showRetryView() {
        binding.loadingView.hide();
        // A failed page 1 hides the list behind the retry view; for a later page the rows stay and
        // page drops back by one so the next scroll repeats the request.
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
            presenter.loadCreatorAvatars(userId, page, pageSize);
        } else {
            presenter.loadUserAvatars(userId, page, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                AvatarInfo avatarInfo = (AvatarInfo) data.getSerializableExtra("avatarInfo");
                if (avatarInfo != null) {
                    // Linear search by aid; the first match is updated and only that row is
                    // redrawn through the wrapper.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (avatarInfo.getAid() == adapter.getData().get(i).getAid()) {
                            adapter.updateItem(i, avatarInfo);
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
            userId = args.getInt("userId", userId);
            // Argument values override the fields, which only act as fallbacks.
            loadType = args.getInt("loadType", loadType);
        }
        // The view and binding are inflated only when no rootView exists yet.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_homepage_common, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }
}
