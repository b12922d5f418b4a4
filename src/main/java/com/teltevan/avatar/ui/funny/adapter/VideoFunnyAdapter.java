/*
 * Binds funny video posts as cover cards for a two-column grid: each cover is sized from the
 * item's dimensions and loaded with Glide, and the comment and flower counts are shown. Unlike the
 * image and text cards, it keeps no liked state; updateItem only swaps the item, and the counts
 * are redrawn on the next bind. Taps go to VideoItemListener with the item at the tapped position
 * when the tap happens.
 */
package com.teltevan.avatar.ui.funny.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.VideoFunnyItemBinding;
import com.teltevan.avatar.model.funny.FunnyInfo;

import java.util.List;

public class VideoFunnyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Full display width in pixels, read once at construction; covers are sized for two columns of
     * half this width.
     */
    private int screenWidth;
    private List<FunnyInfo> items;
    private VideoItemListener listener;

    public interface VideoItemListener {
        void onItemClick(FunnyInfo item);
    }

    public VideoFunnyAdapter(Context context, List<FunnyInfo> items, VideoItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoFunnyItemBinding binding;

        public VideoViewHolder(VideoFunnyItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        VideoFunnyItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_video_funny, parent, false);
        VideoViewHolder vh = new VideoViewHolder(binding);
        return vh;
    }

    public List<FunnyInfo> getItems() {
        return items;
    }

    /**
     * The row shows the new item only after the caller notifies the adapter and it is rebound.
     */
    public void updateItem(int index, FunnyInfo info) {
        items.set(index, info);
    }

    public void updateCounts(FunnyInfo item, VideoFunnyItemBinding binding) {
        binding.tvComment.setText("" + item.getCommentNum());
        binding.tvFlower.setText("" + item.getZamNum());
    }

    public void bindVideoViewHolder(VideoViewHolder holder, final int position) {
        final FunnyInfo item = items.get(position);
        final VideoFunnyItemBinding binding = holder.binding;
        // Two columns: scale the cover to half the screen width
        float scaleWidth = (float) (screenWidth / 2 - ScreenUtils.dip2px(context, 2)) / item.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivFunnyImg.getLayoutParams();
        // The width fills the column, and only the height follows the image's proportions.
        params.width = (int) (RelativeLayout.LayoutParams.MATCH_PARENT);
        params.height = (int) (item.getHeight() * scaleWidth);
        RequestOptions imgOptions = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(item.getImgUrl()).transition(BitmapTransitionOptions.withCrossFade(500)).apply(imgOptions).into(binding.ivFunnyImg);
        updateCounts(item, binding);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(position));
            }
        });
    }

    /**
     * Keeps the given list by reference, so a later addItems appends to that same list.
     */
    public void setItems(List<FunnyInfo> items) {
        this.items = items;
    }

    /**
     * Appends into the current list; the fragment then notifies only the inserted range.
     */
    public void addItems(List<FunnyInfo> items) {
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoViewHolder((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }
}
