/*
 * Shows recommended avatar pictures as grid cells whose height is worked out from the width given
 * at construction, and opens PicsActivity at the tapped picture. The constructor takes the
 * context, and later the Activity used for the transition, from the IndexFragment it is given.
 * onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and bindImage. setAvatars
 * and addAvatars change the backing list but do not notify the RecyclerView themselves.
 */
package com.teltevan.avatar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ItemImageBinding;
import com.teltevan.avatar.model.avatar.AvatarRecommendInfo;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.ui.tab.IndexFragment;
import com.teltevan.avatar.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AvatarImageAdapter extends RecyclerView.Adapter {

    private IndexFragment view;
    private Context context;
    private List<AvatarRecommendInfo> avatars;
    private int itemSize;

    public AvatarImageAdapter(IndexFragment view, int itemSize, List<AvatarRecommendInfo> avatars) {
        this.avatars = avatars;
        this.view = view;
        this.context = view.context;
        // The width left after four paddings is split into three equal shares, and each share
        // becomes a cell's height; for a 1080 px width and 12 px padding this gives (1080 - 48) /
        // 3 = 344, with integer division dropping any remainder.
        this.itemSize = (itemSize - context.getResources().getDimensionPixelSize(R.dimen.gridview_padding_middle) * 4) / 3;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ItemImageBinding binding;

        public ImageViewHolder(ItemImageBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;

            // The height is fixed here, once per holder, so every recycled cell keeps the same
            // height whatever image it later loads.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = itemSize;
            itemView.setLayoutParams(params);
        }
    }

    public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ItemImageBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_image, parent, false);
        return new ImageViewHolder(itemBinding);
    }

    public void bindImage(ImageViewHolder holder, final int position) {
        ItemImageBinding binding = holder.binding;
        binding.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadWithBaseUrl(context, binding.ivPicture, avatars.get(position).getAvatarUrl());
        binding.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL list is rebuilt from the current avatars at tap time, so pictures added
                // by addAvatars after this bind are included, and the captured position indexes
                // into it.
                ArrayList<String> urls = new ArrayList<>();
                for (AvatarRecommendInfo avatar : avatars) {
                    urls.add(avatar.getAvatarUrl());
                }
                Intent intent = new Intent(context, PicsActivity.class);
                intent.putStringArrayListExtra("urls", urls);
                intent.putExtra("position", position);
                context.startActivity(intent);
                // The enter animation is only applied when the fragment still holds an Activity.
                if (AvatarImageAdapter.this.view.activity != null)
                    AvatarImageAdapter.this.view.activity.overridePendingTransition(R.anim.a5, 0);
            }
        });
    }

    public void setAvatars(List<AvatarRecommendInfo> avatars) {
        this.avatars = avatars;
    }

    /**
     * Appends to whichever list was last stored, which is the caller's own list object, since
     * neither the constructor nor setAvatars copies it.
     */
    public void addAvatars(List<AvatarRecommendInfo> avatars) {
        this.avatars.addAll(avatars);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
