/*
 * Binds autograph items to list rows: author, date, text in one or two parts, images sized by
 * their reported dimensions, and flower and collect toggles. Checked states live in two maps keyed
 * by position. These maps are rebuilt from each item's isZam and isCollect flags whenever data is
 * set, appended or updated, and are read on every bind, so recycled rows show the right state.
 * Toggle handlers update the item's flags and counts before reporting to the ItemActionListener.
 * Callers of setData, appendData or updateItem must notify the RecyclerView themselves.
 */
package com.teltevan.avatar.ui.autograph.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.AutographItemBinding;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.ui.head.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutographAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AutographInfo> autographs;
    /**
     * Per-position toggle states, read on each bind instead of reading the checked state back from
     * a recycled view.
     */
    private Map<Integer, Boolean> zamStates = new HashMap<>();
    private Map<Integer, Boolean> collectStates = new HashMap<>();
    private ItemActionListener listener;

    /**
     * Width in pixels available to a row. It sizes single images and the image grid.
     */
    private int contentWidth;
    private UserCache userSession;

    /**
     * Row callbacks. onZamClick and onCollectClick are called after the adapter has already
     * changed the item's flags and counts.
     */
    public interface ItemActionListener {
        void onCollectClick(int aId);
        void onZamClick(int aId, int createUserId);
        void onItemClick(AutographInfo autographInfo);
        void onTextLongClick(String content);
        void onImageClick(String url);
    }

    public AutographAdapter(Context context, List<AutographInfo> autographs, int contentWidth, ItemActionListener listener) {
        this.context = context;
        this.userSession = UserCache.getInstance(context);
        this.autographs = autographs;
        this.listener = listener;
        this.contentWidth = contentWidth;

        // Seeds the state maps from the initial list; any value above zero counts as set.
        for (int i = 0; i < autographs.size(); i++) {
            zamStates.put(i, autographs.get(i).getIsZam() > 0);
            collectStates.put(i, autographs.get(i).getIsCollect() > 0);
        }
    }

    public class AutographViewHolder extends RecyclerView.ViewHolder {
        public AutographItemBinding binding;

        public AutographViewHolder(AutographItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public AutographViewHolder inflateHolder(ViewGroup parent, int viewType) {
        AutographItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_autograph, parent, false);
        // The list section of the item layout is made visible once, when the holder is created,
        // not on each bind.
        binding.autographListLayout.setVisibility(View.VISIBLE);
        return new AutographViewHolder(binding);
    }

    public List<AutographInfo> getAutographs() {
        return autographs;
    }

    /**
     * Replaces the item at a position and rederives both states from the new item. The caller must
     * notify that row; the fragment does this with the item returned from the details screen.
     */
    public void updateItem(int position, AutographInfo autographInfo) {
        autographs.set(position, autographInfo);
        zamStates.put(position, autographs.get(position).getIsZam() > 0);
        collectStates.put(position, autographs.get(position).getIsCollect() > 0);
    }

    /**
     * Runs on every bind, so each view whose visibility, size or listener depends on the item is
     * set in every branch. Otherwise a recycled row would keep values from the item it showed
     * before.
     */
    public void fillItem(final AutographViewHolder holder, final int position) {
        final AutographInfo info = autographs.get(position);
        final AutographItemBinding binding = holder.binding;

        ImageLoader.loadAvatar(context, binding.avatar, info.getHeadUrl());
        binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, info.getUid(), info.getNickname(), info.getHeadUrl());
            }
        });

        binding.nickname.setText(info.getNickname());
        // createtime is a numeric string parsed with Long.parseLong, which throws
        // NumberFormatException for non-numeric text. It is shown as a date only.
        binding.createTime.setText(DateUtils.formatTime(Long.parseLong(info.getCreatetime()), "yyyy-MM-dd"));

        if (info.isLovers()) {
            binding.singleContentLayout.setVisibility(View.GONE);
            binding.loversContentLayout.setVisibility(View.VISIBLE);
            binding.loversContentText.setText(info.getContent());
            binding.loversContentText1.setText(info.getContent1());
        } else {
            binding.singleContentLayout.setVisibility(View.VISIBLE);
            binding.loversContentLayout.setVisibility(View.GONE);
            binding.contentText.setText(info.getContent());
        }

        final List<String> imgUrls = info.getImgUrls();
        // With no images both image areas are hidden. One image is sized here. Two or more go to a
        // three-column grid.
        if (imgUrls.size() == 0) {
            binding.singleImageLayout.setVisibility(View.GONE);
            binding.imageGrid.setVisibility(View.GONE);
        } else {
            if (imgUrls.size() == 1) {
                binding.singleImageLayout.setVisibility(View.VISIBLE);
                binding.imageGrid.setVisibility(View.GONE);
                binding.singleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(imgUrls.get(0));
                    }
                });

                int width = info.getWidth();
                int height = info.getHeight();
                //按内容宽度缩放的比例
                float scale = (float) (contentWidth - ScreenUtils.dip2px(context, 19.6f)) / width;
                // Very tall images, over five times their width, get a box of content width minus
                // 19.6dp by half the content width. They are center-cropped and the long-image tag
                // is shown; for example, 200x1200 with 1080px of content width gets a 540px-high
                // box.
                if (height > width * 5) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.singleImage.getLayoutParams();
                    layoutParams.width = contentWidth - ScreenUtils.dip2px(context, 19.6f);
                    layoutParams.height = contentWidth / 2;
                    binding.singleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ImageLoader.loadBigImage(context, binding.singleImage, imgUrls.get(0));
                    binding.longImageTag.setVisibility(View.VISIBLE);
                } else if (width > height * 1.2 && width > 600) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.singleImage.getLayoutParams();
                    layoutParams.width = contentWidth - ScreenUtils.dip2px(context, 19.6f);
                    layoutParams.height = (int) (height * scale);
                    binding.singleImage.setScaleType(ImageView.ScaleType.FIT_XY);

                    ImageLoader.loadBigImage(context, binding.singleImage, imgUrls.get(0));
                    binding.longImageTag.setVisibility(View.GONE);
                } else {
                    // All other images have their longer side capped at 200dp and are scaled down
                    // in proportion, or shown at their own pixel size if already smaller. At
                    // density 3 the cap is 600px, so 400x900 becomes 266x600.
                    binding.singleImage.setScaleType(ImageView.ScaleType.FIT_XY);

                    if (width > height) {
                        if (width > ScreenUtils.dip2px(context, 200f)) {
                            float s = (float) ScreenUtils.dip2px(context, 200f) / width;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.singleImage.getLayoutParams();
                            layoutParams.width = ScreenUtils.dip2px(context, 200f);
                            layoutParams.height = (int) (s * height);
                            ImageLoader.loadThumbnail(context, binding.singleImage, imgUrls.get(0), layoutParams.width, layoutParams.height);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.singleImage.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            ImageLoader.loadPlaceholderImage(context, binding.singleImage, imgUrls.get(0));
                        }
                    } else {
                        binding.singleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (height > ScreenUtils.dip2px(context, 200f)) {
                            float s = (float) ScreenUtils.dip2px(context, 200f) / height;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.singleImage.getLayoutParams();
                            layoutParams.width = (int) (width * s);
                            layoutParams.height = ScreenUtils.dip2px(context, 200f);
                            ImageLoader.loadThumbnail(context, binding.singleImage, imgUrls.get(0), layoutParams.width, layoutParams.height);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.singleImage.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            ImageLoader.loadPlaceholderImage(context, binding.singleImage, imgUrls.get(0));
                        }
                    }

                    // Only the very tall case shows the long-image tag.
                    binding.longImageTag.setVisibility(View.GONE);
                }
            } else {
                binding.singleImageLayout.setVisibility(View.GONE);
                binding.imageGrid.setVisibility(View.VISIBLE);
                // The grid uses three columns, sized from contentWidth plus the grid margin and
                // padding dimensions.
                ImageGridAdapter adapter = new ImageGridAdapter(context, imgUrls,
                        contentWidth, context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                        3, true);
                binding.imageGrid.setClickable(false);
                binding.imageGrid.setPressed(false);
                binding.imageGrid.setEnabled(false);
                binding.imageGrid.setAdapter(adapter);
            }
        }

        // Listeners are cleared before the states are restored; otherwise setChecked would fire
        // the listener left from the item this recycled row showed before.
        binding.zamButton.setOnCheckedChangeListener(null);
        binding.collectButton.setOnCheckedChangeListener(null);

        // Counts are concatenated to strings because setText(int) would read the number as a
        // string resource id.
        binding.commentNum.setText(info.getCommentNum() + "");
        binding.collectButton.setText(info.getCollectNum() + "");
        binding.zamButton.setText(info.getZamNum() + "");

        // The states come from the maps, not from the item views, so a toggle made in this row is
        // shown again after scrolling.
        binding.zamButton.setChecked(zamStates.get(position));
        binding.collectButton.setChecked(collectStates.get(position));

        binding.zamButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A flower cannot be taken back: unchecking shows a toast and re-checks the
                // button. Checking sets isZam, adds one to the shown count and reports the item's
                // aid and uid. When not logged in, the button is set back to its state before the
                // tap.
                if (userSession.checkLoggedIn()) {
                    if (!isChecked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.zamButton.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        info.setIsZam(1);
                        info.setZamNum((info.getZamNum() + 1));
                        zamStates.put(position, true);
                        binding.zamButton.setText("" + (info.getZamNum()));
                        listener.onZamClick(info.getAid(), info.getUid());
                    }
                } else {
                    binding.zamButton.setChecked(!isChecked);
                    zamStates.put(position, !isChecked);
                }
            }
        });

        binding.collectButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Collecting one's own item is refused and the toggle undone, and the same undo
                // happens when not logged in. Otherwise the flag and count follow the new state,
                // for example 4 becomes 5 on check and 4 again on uncheck, and the listener gets
                // only the aid.
                if (userSession.checkLoggedIn()) {
                    if (userSession.isUserId(info.getUid())) {
                        ToastUtil.show(context, "不能收藏自己的作品");
                        binding.collectButton.setChecked(!isChecked);
                        collectStates.put(position, !isChecked);
                    } else {
                        info.setIsCollect(isChecked ? 1 : 0);
                        info.setCollectNum(isChecked ? (info.getCollectNum() + 1) : info.getCollectNum() - 1);
                        binding.collectButton.setText("" + info.getCollectNum());
                        listener.onCollectClick(info.getAid());
                        collectStates.put(position, isChecked);
                    }
                } else {
                    binding.collectButton.setChecked(!isChecked);
                    collectStates.put(position, !isChecked);
                }
            }
        });

        View itemContainer = binding.getRoot();
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap passes the item object itself, whose flags and counts already
                // include toggles made in this row.
                listener.onItemClick(info);
            }
        });

        itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            // For lovers items, both texts are joined with two spaces. The long press is consumed,
            // so lifting the finger opens no details screen.
            @Override
            public boolean onLongClick(View v) {
                if (info.isLovers()) {
                    listener.onTextLongClick(info.getContent() + "  " + info.getContent1());
                } else {
                    listener.onTextLongClick(info.getContent());
                }
                return true;
            }
        });
    }

    /**
     * Swaps in the new list by reference and refills the state maps for each of its positions.
     */
    public void setData(List<AutographInfo> autographList) {
        this.autographs = autographList;

        for (int i = 0; i < autographs.size(); i++) {
            zamStates.put(i, autographList.get(i).getIsZam() > 0);
            collectStates.put(i, autographList.get(i).getIsCollect() > 0);
        }
    }

    /**
     * Appends to the current list, then rebuilds the states of every position, not just the new
     * ones, from the items' flags. The toggle handlers keep those flags updated alongside the
     * maps.
     */
    public void appendData(List<AutographInfo> autographList) {
        autographs.addAll(autographList);

        for (int i = 0; i < autographs.size(); i++) {
            zamStates.put(i, autographs.get(i).getIsZam() > 0);
            collectStates.put(i, autographs.get(i).getIsCollect() > 0);
        }
    }

    @Override
    public int getItemCount() {
        return autographs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillItem((AutographViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
