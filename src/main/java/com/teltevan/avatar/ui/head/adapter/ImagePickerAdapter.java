/*
 * Lists locally picked images in a RecyclerView, followed by one trailing "add" tile. The adapter
 * is wrapped by a HeaderAdapter that puts one extra row in front, so wrapper positions are image
 * indices plus one. Drags reported through SwipeDragListener reorder the images list in place and
 * are notified on the wrapper. Tapping an image opens PicturePreviewActivity with a copy of the
 * list, and tapping the add tile hands the live list to AddImageListener. Tile height is computed
 * once in the constructor from the screen width, for four columns and five gaps.
 */
package com.teltevan.avatar.ui.head.adapter;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ItemImageBinding;
import com.teltevan.avatar.common.touch.SwipeDragCallback;
import com.teltevan.avatar.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter implements SwipeDragCallback.SwipeDragListener {

    public class PickerViewHolder extends RecyclerView.ViewHolder {

        public ItemImageBinding binding;

        /**
         * Reads the outer itemSize, which the constructor sets before any holder can be created.
         * It relies on the inflated root having layout params, which inflate(..., parent, false)
         * provides.
         */
        public PickerViewHolder(ItemImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = itemSize;
            itemView.setLayoutParams(layoutParams);
        }

    }

    /**
     * The wrapping adapter that the RecyclerView is bound to, so move notifications go there in
     * wrapper positions. If it is null, moves still reorder the list but nothing is notified.
     */
    private HeaderAdapter notifier;

    private int itemSize;

    private Activity activity;

    private List<LocalMedia> images;

    private AddImageListener addListener;

    public ImagePickerAdapter(Activity activity, List<LocalMedia> images, AddImageListener listener) {
        this.images = images;
        this.activity = activity;
        this.addListener = listener;
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // For example, 1080 px wide with a 8 px gap: (1080 - 5*8) / 4 = 260 px per tile.
        itemSize = (outMetrics.widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.gridview_padding_middle) * 5) / 4;
    }

    public PickerViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_image, parent, false);
        PickerViewHolder holder = new PickerViewHolder(binding);
        return holder;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * Moves that touch the header (position 0) or the add tile (position size+1) are ignored.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // positions in the wrapping adapter are shifted by one against the image list
        if (fromPosition == images.size() + 1 || toPosition == images.size() + 1 || fromPosition == 0 || toPosition == 0) {

        } else {
            int position = fromPosition - 1;
            int target = toPosition - 1;
            // Adjacent swaps carry the item to its target and shift the items between by one. For
            // example, wrapper 1 to 3 gives indices 0 to 2, and [A,B,C,D] becomes [B,A,C,D] and
            // then [B,C,A,D].
            if (position < target) {
                for (int i = position; i < target; i++) {
                    Collections.swap(images, i, i + 1);
                }
            } else {
                for (int i = position; i > target; i--) {
                    Collections.swap(images, i, i - 1);
                }
            }
            if (notifier != null) {
                // Adds the header offset back, because the notification goes to the wrapper.
                notifier.notifyItemMoved(position + 1, target + 1);
            }
        }
    }

    public void setNotifier(HeaderAdapter adapter) {
        this.notifier = adapter;
    }

    public void bindHolder(final PickerViewHolder holder, final int position) {
        final ItemImageBinding binding = holder.binding;
        // Position size is the add tile. getItemCount makes it exist only when at least one image
        // is present.
        if (position == images.size()) {
            binding.ivPicture.getLayoutParams().height = itemSize;
            binding.ivPicture.setScaleType(ImageView.ScaleType.FIT_XY);
            binding.ivPicture.setImageResource(R.mipmap.icon_add_image);
            binding.ivPicture.setTag(R.id.tag_first, "add");
            binding.tvIsGif.setVisibility(View.GONE);
            binding.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddClick(images);
                }
            });
        } else {
            binding.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cropped images load their cut path. Others load the compressed path, and the GIF
            // badge appears only for GIFs that were not compressed.
            if (images.get(position).isCut()) {
                binding.tvIsGif.setVisibility(View.GONE);
                ImageLoader.loadImage(activity, binding.ivPicture, images.get(position).getCutPath());
            } else {
                if (PictureMimeType.isGif(images.get(position).getPictureType())) {
                    if (images.get(position).isCompressed()) {
                        binding.tvIsGif.setVisibility(View.GONE);
                    } else {
                        binding.tvIsGif.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.tvIsGif.setVisibility(View.GONE);
                }
                ImageLoader.loadImage(activity, binding.ivPicture, images.get(position).getCompressPath());
            }
            // The image is captured at bind time and looked up with indexOf at click time, so a
            // drag made since binding, which triggers no rebind, still opens the tapped image.
            final LocalMedia clicked = images.get(position);
            binding.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives a snapshot copy, both through the ImagesObservable
                    // singleton and in the bundle, so later reordering does not change what it
                    // shows.
                    List<LocalMedia> images = new ArrayList<>();
                    for (LocalMedia media : ImagePickerAdapter.this.images) {
                        images.add(media);
                    }
                    ImagesObservable.getInstance().saveLocalMedia(images);
                    Intent intent = new Intent(activity, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectList", (Serializable) images);
                    bundle.putInt("position", images.indexOf(clicked));
                    bundle.putBoolean("hideAction", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.a5, 0);
                }
            });
        }
    }

    /**
     * Replaces the list reference without notifying. The next binds and drags use the new list.
     */
    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    /**
     * An empty list gives no rows and no add tile. Otherwise the add tile is appended, for example
     * 3 images give 4 rows.
     */
    @Override
    public int getItemCount() {
        return images.size() > 0 ? images.size() + 1 : images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PickerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Receives the adapter's live list, not a copy.
     */
    public interface AddImageListener {
        void onAddClick(List<LocalMedia> images);
    }

}
