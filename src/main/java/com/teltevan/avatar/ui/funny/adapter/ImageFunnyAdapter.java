/*
 * Binds funny posts as image cards showing the content text, a sized picture and counts, plus a
 * flower toggle that can only be switched on. likedMap caches the checked state for each list
 * position; it is rebuilt from each item's isZam whenever items are set, added or updated, and it
 * is read on every bind so recycled rows show the right state. Binding sizes the image view from
 * the item's width and height, then loads the picture with Glide as a GIF, a cropped tall image or
 * a plain bitmap. Item taps and flower gifts go to ImageItemListener.
 */
package com.teltevan.avatar.ui.funny.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ItemImgFunnyBinding;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.util.ClipboardUtils;
import com.teltevan.avatar.util.WebViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFunnyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Card width in pixels; the image area is this width minus 23.6dp of padding.
     */
    private int itemWidth;
    private UserCache userManager;
    private List<FunnyInfo> items;
    private ImageItemListener listener;
    /**
     * Checked state of the flower keyed by list index, not by item id, so it is rebuilt whenever
     * the list changes.
     */
    private Map<Integer, Boolean> likedMap = new HashMap<>();

    public interface ImageItemListener {
        void onItemClick(FunnyInfo item);

        void onZamChanged(int imageId, int zam);
    }

    public ImageFunnyAdapter(Context context, int itemWidth, List<FunnyInfo> items, ImageItemListener listener) {
        this.context = context;
        this.itemWidth = itemWidth;
        userManager = UserCache.getInstance(context);
        this.items = items;
        this.listener = listener;
        for (int i = 0; i < items.size(); i++) {
            likedMap.put(i, items.get(i).getIsZam() > 0);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ItemImgFunnyBinding binding;

        public ImageViewHolder(ItemImgFunnyBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        ItemImgFunnyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_img_funny, parent, false);
        ImageViewHolder vh = new ImageViewHolder(binding);
        return vh;
    }

    public List<FunnyInfo> getItems() {
        return items;
    }

    /**
     * Replaces the item and refreshes its liked state; the caller then notifies the view.
     */
    public void updateItem(int index, FunnyInfo info) {
        items.set(index, info);
        likedMap.put(index, items.get(index).getIsZam() > 0);
    }

    public void bindImageViewHolder(ImageViewHolder holder, final int position) {
        final FunnyInfo info = items.get(position);
        final ItemImgFunnyBinding binding = holder.binding;
        binding.tvContent.setText(ClipboardUtils.removeWhitespace(info.getContent()).trim());
        RequestOptions imgOptions = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        float scaleWidth;
        int imgWidth = info.getWidth();
        int imgHeight = info.getHeight();
        // Example: if itemWidth is 500px and 23.6dp converts to 59px, the container is 441px wide,
        // and a 300x600 image scales by 1.47 to 441x882.
        float containerWidth = itemWidth - ScreenUtils.dip2px(context, 23.6f);
        scaleWidth = containerWidth / imgWidth;
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) binding.iVContent.getLayoutParams();
        ivParams.width = (int) (itemWidth - ScreenUtils.dip2px(context, 23.6f));
        ivParams.height = (int) (imgHeight * scaleWidth);
        if (WebViewHelper.isGifUrl(info.getImgUrl())) {
            // GIFs are fitted into at most 200dp unless they are clearly wide
            if (imgWidth > imgHeight * 1.2) {
                ivParams.width = (int) (itemWidth - ScreenUtils.dip2px(context, 23.6f));
                ivParams.height = (int) (imgHeight * scaleWidth);
            } else if (imgWidth > imgHeight) {
                float scale = (float) ScreenUtils.dip2px(context, 200) / imgWidth;
                ivParams.width = (int) (ScreenUtils.dip2px(context, 200));
                ivParams.height = (int) (imgHeight * scale);
            } else {
                float scale = (float) ScreenUtils.dip2px(context, 200) / imgHeight;
                ivParams.width = (int) (imgWidth * scale);
                ivParams.height = (int) (ScreenUtils.dip2px(context, 200));
            }
            binding.iVContent.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).asGif().load(info.getImgUrl()).apply(imgOptions).into(binding.iVContent);
            binding.tvBigImg.setVisibility(View.GONE);
        } else if (imgHeight > 4 * imgWidth) {
            // Very tall images are cropped and marked as big images
            ivParams.height = itemWidth / 2;
            // Images more than four times taller than wide are given a fixed height of half the
            // card width, for example 250px on a 500px card, and are center-cropped with the
            // big-image label shown.
            binding.iVContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).asBitmap().load(info.getImgUrl()).apply(imgOptions).transition(BitmapTransitionOptions.withCrossFade(500)).into(binding.iVContent);
            binding.tvBigImg.setVisibility(View.VISIBLE);
        } else {
            binding.iVContent.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).asBitmap().load(info.getImgUrl()).apply(imgOptions).transition(BitmapTransitionOptions.withCrossFade(500)).into(binding.iVContent);
            binding.tvBigImg.setVisibility(View.GONE);
        }
        // Removes the old listener before setting the text and checked state, because setChecked
        // on a recycled row would otherwise fire the listener left by the previous row.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.tvComment.setText("" + info.getCommentNum());
        binding.cbFlower.setText("" + info.getZamNum());
        // likedMap.get returns a Boolean that is unboxed here, so every bound position needs an
        // entry in the map.
        binding.cbFlower.setChecked(likedMap.get(position));
        binding.cbFlower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A flower can only be given once; without login the change is reverted
                if (userManager.checkLoggedIn()) {
                    if (!checked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.cbFlower.setChecked(true);
                        likedMap.put(position, true);
                    } else {
                        info.setIsZam(1);
                        info.setZamNum(info.getZamNum() + 1);
                        likedMap.put(position, true);
                        binding.cbFlower.setText("" + info.getZamNum());
                        listener.onZamChanged(info.getFid(), -1);
                    }
                } else {
                    binding.cbFlower.setChecked(checked ? false : true);
                    likedMap.put(position, checked ? false : true);
                }
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read when the tap happens, so after setItems the tap reports
                // whatever item is at this position then.
                listener.onItemClick(items.get(position));
            }
        });
    }

    /**
     * Keeps the given list by reference and writes liked state for its indexes; entries for
     * indexes past the new size stay in the map.
     */
    public void setItems(List<FunnyInfo> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            likedMap.put(i, items.get(i).getIsZam() > 0);
        }
    }

    /**
     * Appends to the current list, then recomputes the liked state for every index from each
     * item's isZam, not only for the new items.
     */
    public void addItems(List<FunnyInfo> items) {
        this.items.addAll(items);
        for (int i = 0; i < this.items.size(); i++) {
            likedMap.put(i, this.items.get(i).getIsZam() > 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImageViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }
}
