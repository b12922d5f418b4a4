/*
 * Shows one ranking list in a RecyclerView. The first time the page becomes visible, lazyLoad
 * requests page 1 of up to 50 ranked users for the page's type. A success replaces the contents of
 * users and refreshes the adapter, which reads that same list. A failure shows the message in an
 * error view that retries when tapped. Each row shows the avatar, the nickname and a rank icon
 * chosen from the user's score.
 */
package com.teltevan.avatar.ui.rank;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.databinding.FmRankContentBinding;
import com.teltevan.avatar.databinding.ItemRankBinding;
import com.teltevan.avatar.model.ActiveUser;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ranking: the users the server ranks for this page's type (1 week, 2 month, 3 all time),
 * best first. A user opens their homepage.
 */
public class RankFragment extends BaseFragment {
    private FmRankContentBinding binding;
    /**
     * Also written into the arguments by newInstance; loadRanking reads it back from there, since
     * the system restores a recreated fragment's arguments but not its fields.
     */
    private int type;
    /**
     * Final and shared with the adapter, which keeps no copy of its own; it should change only
     * together with notifyDataSetChanged.
     */
    private final List<ActiveUser> users = new ArrayList<>();

    public static Fragment newInstance(int type) {
        RankFragment fragment = new RankFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // loaded, kept by the base fragment, makes the request run once; a later reload happens
        // only through the error view's retry.
        if (isVisibleToUser && !loaded) {
            loaded = true;
            loadRanking();
        }
    }

    private void loadRanking() {
        // Looked up on each load and final so that both callbacks can reach it.
        final TextView errorView = (TextView) rootView.findViewById(R.id.tvWifiOff);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", type);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", 1);
        // Only this one page is requested, so at most 50 users are listed and no further pages are
        // loaded.
        params.put("pageSize", 50);
        ApiService.getInstance().getRanking(params)
                .compose(RxTransformers.<PageModel<List<ActiveUser>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<ActiveUser>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ActiveUser>> page) {
                        errorView.setVisibility(View.GONE);
                        // Clearing first makes each success replace the list instead of appending
                        // to it.
                        users.clear();
                        users.addAll(page.getResult());
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(String message) {
                        errorView.setText(message);
                        errorView.setVisibility(View.VISIBLE);
                        // The tap runs loadRanking again; the error view stays visible until that
                        // call succeeds and hides it.
                        errorView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadRanking();
                            }
                        });
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding and adapter are built only while rootView is still null; a recreated view
        // reuses them.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_rank_content, container, false);
            rootView = binding.getRoot();
            binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
            binding.recyclerView.setAdapter(new RecyclerView.Adapter<RankViewHolder>() {
                @Override
                public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RankViewHolder((ItemRankBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_rank, parent, false));
                }

                @Override
                public void onBindViewHolder(RankViewHolder holder, int position) {
                    // Final so that the click listener below can capture it.
                    final ActiveUser user = users.get(position);
                    ImageLoader.loadAvatar(context, holder.binding.ivHeadImg, user.getHeadUrl());
                    holder.binding.tvNickname.setText(user.getNickname());
                    // VipIcons picks the icon from the user's score.
                    holder.binding.ivRank.setImageBitmap(VipIcons.getVipIcon(user.getScoreNum(), context));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the homepage with the row's user id, nickname and avatar url.
                            UserHomepageActivity.start(context, user.getUserId(), user.getNickname(), user.getHeadUrl());
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return users.size();
                }
            });
        }
        return rootView;
    }

    /**
     * Keeps the row's binding so onBindViewHolder can reach the avatar, nickname and rank views.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        final ItemRankBinding binding;

        RankViewHolder(ItemRankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
