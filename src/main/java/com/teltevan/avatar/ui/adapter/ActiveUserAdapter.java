/*
 * Binds a list of ActiveUser records into RecyclerView rows, each showing the user's head image
 * together with an icon that VipIcons picks from the user's score number, plus the nickname, and
 * opens UserHomepageActivity for that user when the row is tapped. The RecyclerView callbacks
 * onCreateViewHolder and onBindViewHolder only delegate to inflateViewHolder and bindUser. The
 * list is held by reference, so its size and contents at bind time decide what is shown.
 */
package com.teltevan.avatar.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.databinding.ActiveUserItemBinding;
import com.teltevan.avatar.model.ActiveUser;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

public class ActiveUserAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ActiveUser> activeUsers;

    public ActiveUserAdapter(Context context, List<ActiveUser> activeUsers) {
        this.context = context;
        this.activeUsers = activeUsers;
    }

    /**
     * Keeps the generated binding so bindUser can reach the row's views without looking them up
     * again.
     */
    public class ActiveUserViewHolder extends RecyclerView.ViewHolder {
        public ActiveUserItemBinding binding;

        public ActiveUserViewHolder(ActiveUserItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public ActiveUserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ActiveUserItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_active_user, parent, false);
        return new ActiveUserViewHolder(itemBinding);
    }

    /**
     * A new listener is attached on every bind, replacing the one left by an earlier bind of a
     * recycled holder, and it captures this position's user, so a tap opens the user the row
     * currently shows.
     */
    public void bindUser(ActiveUserViewHolder holder, int position) {
        final ActiveUserItemBinding binding = holder.binding;
        final ActiveUser user = activeUsers.get(position);
        ImageLoader.loadAvatarWithBitmap(context, binding.headImage, user.getHeadUrl(), VipIcons.getVipIcon(user.getScoreNum(), context));
        binding.nicknameText.setText(user.getNickname());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UserHomepageActivity.start(context, user.getUserId(), user.getNickname(), user.getHeadUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return activeUsers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ActiveUserViewHolder.
        bindUser((ActiveUserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
