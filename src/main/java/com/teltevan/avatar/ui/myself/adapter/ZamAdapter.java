/*
 * Lists flower-gift records (ZamInfo) in item_zam rows. Each row shows the giver's avatar and
 * nickname and a line with the gift's month and day. The current user is read once from UserCache
 * when the adapter is built. Each record's id is compared with it to choose between the wording
 * for a gift from someone else and the wording for a gift to oneself.
 */
package com.teltevan.avatar.ui.myself.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ZamItemBinding;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.model.ZamInfo;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

public class ZamAdapter extends RecyclerView.Adapter {

    private List<ZamInfo> zams;
    private Context context;

    /**
     * Fetched only in the constructor, so the comparison in bindViewHolder uses the user who was
     * signed in when the adapter was built.
     */
    private UserInfo currentUser;

    class ZamViewHolder extends RecyclerView.ViewHolder {
        ZamItemBinding binding;

        public ZamViewHolder(ZamItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ZamAdapter(Context context, List<ZamInfo> zams) {
        this.zams = zams;
        this.context = context;
        this.currentUser = UserCache.getInstance(context).getUser();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createZamViewHolder(parent, viewType);
    }

    public ZamViewHolder createZamViewHolder(ViewGroup parent, int viewType) {
        ZamItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_zam, parent, false);
        return new ZamViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ZamViewHolder) holder, position);
    }

    public void bindViewHolder(ZamViewHolder holder, final int position) {
        final ZamItemBinding binding = holder.binding;

        final ZamInfo zam = zams.get(position);

        ImageLoader.loadAvatar(context, binding.ivHeadImg, zam.getHeadUrl());
        // Set again on each bind so that the recycled holder opens the homepage for this row's
        // record.
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record's id is used both to open the homepage and in the self-comparison
                // below, so this code treats it as the giver's user id.
                UserHomepageActivity.start(context, zam.getId(), zam.getNickname(), zam.getHeadUrl());
            }
        });
        binding.tvNickName.setText(zam.getNickname());

        // Ids are compared with !=, so one wording is used when the giver differs from the current
        // user and the self-gift wording when they match.
        if (currentUser.getId() != zam.getId()) {
            // createtime is parsed as a long and formatted as "MM-dd". A null or non-numeric value
            // makes Long.parseLong throw.
            binding.tvTips.setText("在 " + DateUtils.formatTime(Long.parseLong(zam.getCreatetime()), "MM-dd") + " 送了你一朵花");
        } else {
            binding.tvTips.setText("在 " + DateUtils.formatTime(Long.parseLong(zam.getCreatetime()), "MM-dd") + " 送了自己一朵花，感觉棒棒哒。");
        }

    }

    /**
     * Appends to the list given to the constructor, which must be mutable; the RecyclerView is not
     * notified here.
     */
    public void addZams(List<ZamInfo> zams) {
        this.zams.addAll(zams);
    }

    @Override
    public int getItemCount() {
        return zams.size();
    }

}
