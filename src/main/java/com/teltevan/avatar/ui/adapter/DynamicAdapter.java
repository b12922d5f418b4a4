/*
 * Binds a mixed feed of posts to a RecyclerView. getItemViewType reads each item's type,
 * onCreateViewHolder inflates one of four data-binding layouts for it, and onBindViewHolder sends
 * the holder, by its class, to the matching bind method. Every bind method fills author, date,
 * counters and two check boxes, and some also lay out one sized image or a grid of thumbnails.
 * Flower and collect states are kept in two maps keyed by list index: they are seeded from each
 * item whenever items are set, added or replaced, read on bind, and written back by the check box
 * handlers. Row actions go out through ItemActionListener, but avatar taps open the user homepage
 * directly.
 */
package com.teltevan.avatar.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.AutographItemBinding;
import com.teltevan.avatar.databinding.ItemAvatarBinding;
import com.teltevan.avatar.databinding.ItemEmotBinding;
import com.teltevan.avatar.databinding.ItemNicknameBinding;
import com.teltevan.avatar.model.DynamicInfo;
import com.teltevan.avatar.ui.head.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.WebViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DynamicInfo> items;
    private boolean loggedIn;
    private UserCache accountManager;
    /**
     * Flower state per list index: true when the item's isZam is above zero, and set to true again
     * after a flower is given.
     */
    private Map<Integer, Boolean> zamStates = new HashMap<>();
    /**
     * Collect state per list index, seeded from isCollect above zero, then set to the box's new
     * value by the collect handlers.
     */
    private Map<Integer, Boolean> collectStates = new HashMap<>();
    private Map<Integer, Integer> counterMap = new HashMap<>();
    private Map<Integer, Integer> extraCounterMap = new HashMap<>();
    /**
     * Passed unchanged to every ImageGridAdapter, along with the grid margin and padding
     * dimensions and a column count of 3.
     */
    private int gridWidth;
    private ItemActionListener listener;
    /**
     * Raw display width in pixels, read once here. The single-image layouts use it minus 19.6dp as
     * the full row width.
     */
    private int screenWidth;

    /**
     * Seeds both state maps for each index of the initial list, and skips seeding when the list is
     * null. Also caches the account helper, its login flag and the screen width.
     */
    public DynamicAdapter(Context context, List<DynamicInfo> items, int gridWidth, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                zamStates.put(i, items.get(i).getIsZam() > 0);
                collectStates.put(i, items.get(i).getIsCollect() > 0);
            }
        }
        this.gridWidth = gridWidth;
        this.listener = listener;
        // The check box handlers call checkLoggedIn on this helper at each toggle, so the login
        // check happens at tap time, not here.
        accountManager = UserCache.getInstance(context);
        loggedIn = accountManager.isLoggedIn();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Returns the live backing list. Edits made through it reach the state maps only after
     * setItems, addItems or updateItem re-seeds them.
     */
    public List<DynamicInfo> getItems() {
        return items;
    }

    /**
     * Replaces the item at an existing index and re-seeds only that index's flags from the new
     * item. For example, an item with isZam 2 makes that zamStates entry true. The row shows the
     * new data at its next bind.
     */
    public void updateItem(int position, DynamicInfo item) {
        items.set(position, item);
        zamStates.put(position, items.get(position).getIsZam() > 0);
        collectStates.put(position, items.get(position).getIsCollect() > 0);

    }

    /**
     * Keeps the given list itself as the backing list, not a copy, and re-seeds flags for indices
     * 0 to size-1. Unlike the constructor, a null list here throws at size().
     */
    public void setItems(List<DynamicInfo> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            zamStates.put(i, items.get(i).getIsZam() > 0);
            collectStates.put(i, items.get(i).getIsCollect() > 0);
        }
    }

    /**
     * Appends to the current backing list, which must therefore accept addAll, then re-seeds every
     * index, not only the new ones. The toggle handlers also write isZam and isCollect onto the
     * item, so this re-seeding reproduces states the user has already toggled.
     */
    public void addItems(List<DynamicInfo> items) {
        this.items.addAll(items);
        for (int i = 0; i < this.items.size(); i++) {
            zamStates.put(i, this.items.get(i).getIsZam() > 0);
            collectStates.put(i, this.items.get(i).getIsCollect() > 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout: 1 is avatar, 2 is autograph, 3 is nickname, and
        // any other value is emot.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DynamicInfo info = items.get(position);

        // Dispatches on the holder's class rather than the view type. Each type creates exactly
        // one holder class, so the two always agree.
        if (holder instanceof AvatarHolder) {
            bindAvatarHolder( (AvatarHolder)holder, position, info);
        } else if (holder instanceof AutographHolder) {
            bindAutographHolder( (AutographHolder)holder, position, info);
        } else if (holder instanceof NicknameHolder) {
            bindNicknameHolder( (NicknameHolder) holder, position, info);
        } else if (holder instanceof EmotHolder) {
            bindEmotHolder( (EmotHolder) holder, position, info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any viewType other than 1, 2 or 3 gets the emot layout, so an unknown type still binds
        // as an image post.
        if (viewType == 1) {
            ItemAvatarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_avatar, parent, false);
            holder = new AvatarHolder(binding);
        } else if (viewType == 2) {
            AutographItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_autograph, parent, false);
            // Set visible once at inflation, so this section shows in every autograph row this
            // adapter creates. bindAutographHolder never changes it.
            binding.dynamicLayout.setVisibility(View.VISIBLE);
            holder = new AutographHolder(binding);
        } else if (viewType == 3) {
            ItemNicknameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_nickname, parent, false);
            holder = new NicknameHolder(binding);
        } else {
            ItemEmotBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_emot, parent, false);
            holder = new EmotHolder(binding);
        }
        return holder;
    }

    /**
     * Fills a post row with a title, a labels line and at most three thumbnails. The listeners set
     * here capture this position and info, so each rebind replaces them.
     */
    private void bindAvatarHolder(AvatarHolder holder,  final int position, final DynamicInfo info) {
        final ItemAvatarBinding binding = holder.binding;
        binding.tvTitle.setText(info.getContent());
        ImageLoader.loadAvatar(context, binding.ivHeadImg, info.getHeadUrl());
        // Tapping the avatar opens the author's homepage with uid, nickname and head url, without
        // going through the listener.
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, info.getUid(), info.getNickname(), info.getHeadUrl());
            }
        });
        binding.tvNickName.setText(info.getNickname());
        // getCreatetime must hold a decimal integer string. Anything else makes Long.parseLong
        // throw NumberFormatException during bind.
        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(info.getCreatetime()), "yyyy-MM-dd"));

        // Joins label names with a middle-dot separator placed only between entries. For example,
        // [a, b, c] gives "a · b · c". An empty list gives an empty string, which hides tvLabel
        // below.
        final StringBuilder sb = new StringBuilder();
        List<String> labels = info.getLabelNames();
        for (int i = 0; i < labels.size(); i++) {
            sb.append(labels.get(i));
            if (i < (labels.size() - 1)) {
                sb.append(" · ");
            }
        }

        final List<String> imgUrls = info.getImgUrls();
        binding.tvImageNum.setText(imgUrls.size() + "");
        // With more than three images, only a subList view of the first three goes to the grid,
        // and layoutLabel shows the full count. For example, 5 urls show 3 thumbnails and the
        // number 5.
        if (imgUrls.size() > 3) {
            binding.layoutLabel.setVisibility(View.VISIBLE);
            binding.tvImageNum.setText(imgUrls.size() + "");
            ImageGridAdapter gridAdapter = new ImageGridAdapter(context, imgUrls.subList(0, 3),
                    gridWidth, context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_padding), 3, false);
            binding.gridView.setClickable(false);
            binding.gridView.setPressed(false);
            binding.gridView.setEnabled(false);
            binding.gridView.setAdapter(gridAdapter);
        } else {
            // With three or fewer images, all of them are shown and the count label is hidden.
            // Zero images give an empty grid.
            binding.layoutLabel.setVisibility(View.GONE);

            ImageGridAdapter gridAdapter = new ImageGridAdapter(context, imgUrls,
                    gridWidth, context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_padding), 3, false);
            binding.gridView.setClickable(false);
            binding.gridView.setPressed(false);
            binding.gridView.setEnabled(false);
            binding.gridView.setAdapter(gridAdapter);
        }
        if (sb.toString().length() > 0) {
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(sb.toString());
        } else {
            binding.tvLabel.setVisibility(View.GONE);
        }


        // Listeners are detached before setChecked because a recycled view still carries the
        // handlers from its previous binding, which captured another position and item. Without
        // this step, restoring the checked state would run those handlers and change the other
        // item's counts and map entries.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.cbCollect.setOnCheckedChangeListener(null);

        binding.tvComment.setText(info.getCommentNum() + "");
        binding.cbCollect.setText(info.getCollectNum() + "");
        binding.cbFlower.setText(info.getZamNum() + "");
        // Unboxes the stored state, so every bound position needs an entry in zamStates and
        // collectStates, or unboxing throws. The constructor, setItems, addItems and updateItem are
        // what fill those entries.
        binding.cbFlower.setChecked(zamStates.get(position));
        binding.cbCollect.setChecked(collectStates.get(position));
        binding.cbFlower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Logged in, a flower can only be given, not taken back. Unchecking is refused
                // with a toast and the box is re-checked. Checking sets isZam to 1, adds one to
                // the count (for example, 7 becomes 8), updates the label and reports the item to
                // onZamClick.
                if (accountManager.checkLoggedIn()) {
                    if (!isChecked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.cbFlower.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        info.setIsZam(1);
                        info.setZamNum(info.getZamNum() + 1);
                        zamStates.put(position, true);
                        binding.cbFlower.setText(info.getZamNum() + "");
                        listener.onZamClick(info);
                    }

                } else {
                    // When checkLoggedIn returns false, the box is flipped back and the map stores
                    // the flipped value. The map then holds the state from before the tap.
                    binding.cbFlower.setChecked(!isChecked);
                    zamStates.put(position, isChecked? false : true);
                }
            }
        });
        binding.cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Logged in, collect is a two-way toggle. The count moves one step in the box's
                // direction: for example, from 4 it becomes 5 on check and 3 on uncheck. The item
                // is reported to onCollectClick before the map is updated.
                if (accountManager.checkLoggedIn()) {
                    info.setIsCollect(isChecked ? 1 : 0);
                    info.setCollectNum(isChecked ? (info.getCollectNum() + 1) : (info.getCollectNum() - 1));
                    binding.cbCollect.setText(info.getCollectNum() + "");
                    listener.onCollectClick(info);
                    collectStates.put(position, isChecked);
                } else {
                    // Same rollback as the flower box: the box and collectStates both go back to
                    // the value from before the tap.
                    binding.cbCollect.setChecked(!isChecked);
                    collectStates.put(position, isChecked? false : true);
                }
            }
        });
        // A tap anywhere else on the row passes the bound item to onItemClick.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(info);
            }
        });
    }

    /**
     * Fills a text-post row: one or two text blocks, an optional single image or a grid of every
     * image, the same flower and collect handlers as the avatar row, and a long press that hands
     * out the text.
     */
    private void bindAutographHolder(AutographHolder holder,  final int position, final DynamicInfo info) {
        final AutographItemBinding binding = holder.binding;

        ImageLoader.loadAvatar(context, binding.headImage, info.getHeadUrl());
        binding.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, info.getUid(), info.getNickname(), info.getHeadUrl());
            }
        });
        binding.nicknameText.setText(info.getNickname());
        binding.createTimeText.setText(DateUtils.formatTime(Long.parseLong(
                info.getCreatetime()), "yyyy-MM-dd"));
        // isLovers swaps in the two-text layout showing content and content1. Each branch hides
        // the other layout, so a recycled row never shows both.
        if (info.isLovers()) {
            binding.autographLayout.setVisibility(View.GONE);
            binding.autograph1Layout.setVisibility(View.VISIBLE);
            binding.autograph2Text.setText(info.getContent());
            binding.autograph3Text.setText(info.getContent1());
        } else {
            binding.autographLayout.setVisibility(View.VISIBLE);
            binding.autograph1Layout.setVisibility(View.GONE);
            binding.autograph1Text.setText(info.getContent());
        }
        final List<String> imgUrls = info.getImgUrls();
        // Zero images hide both image areas and exactly one image gets the sized single view. Two
        // or more go to a grid of every url, with no cap of three as in the avatar row.
        if (imgUrls.size() == 0) {
            binding.imgContentLayout.setVisibility(View.GONE);
            binding.gridView.setVisibility(View.GONE);
        } else {
            if (imgUrls.size() == 1) {

                binding.imgContentLayout.setVisibility(View.VISIBLE);
                binding.gridView.setVisibility(View.GONE);
                binding.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(imgUrls.get(0));
                    }
                });

                // The box is sized from the item's stored width and height before the image loads.
                // scale is the factor that stretches the image to the screen width minus 19.6dp.
                int width = info.getWidth();
                int height = info.getHeight();
                //图片宽度铺满屏幕（减去边距）时的缩放比
                float scale = (float)(screenWidth - ScreenUtils.dip2px(context, 19.6f)) / width;
                // Four outcomes are tried in order: tall, wide, capped at 200dp, or raw pixel
                // size. For example, on a 1080px screen where 19.6dp is 59px, a 200x1200 image is
                // tall (1200 > 1000). It gets a 1021x540 center-cropped box, and bigImgText is
                // shown.
                if (height > width * 5) { //超出限定范围，图片视为长图
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.contentImage.getLayoutParams();  //取控件当前的布局参数
                    layoutParams.width = screenWidth - ScreenUtils.dip2px(context, 19.6f);
                    layoutParams.height = screenWidth / 2;
                    binding.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.loadBigImage(context, binding.contentImage, imgUrls.get(0));
                    binding.bigImgText.setVisibility(View.VISIBLE);
                } else if (width > height * 1.2 && width > 600) {  //超出限定范围，图片视为宽图
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.contentImage.getLayoutParams();  //取控件当前的布局参数
                    layoutParams.width = screenWidth - ScreenUtils.dip2px(context, 19.6f);;
                    layoutParams.height = (int) (height * scale);
                    binding.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadBigImage(context, binding.contentImage, imgUrls.get(0));
                    binding.bigImgText.setVisibility(View.GONE);
                } else {
                    // Here the longer side is capped at 200dp and the other side scaled by the
                    // same factor. For example, where 200dp is 600px, 800x700 becomes 600x525 and
                    // 400x300 keeps its raw pixels. Equal sides take the height branch.
                    binding.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (width > height) {  //原图宽＞高度，缩放宽至最大200dp，高按比例缩放
                        if (width > ScreenUtils.dip2px(context, 200)) {
                            float scale2 = (float) ScreenUtils.dip2px(context, 200) / width;
                            //取控件当前的布局参数
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.contentImage.getLayoutParams();
                            layoutParams.width = ScreenUtils.dip2px(context, 200);  //控件的宽强制设成200
                            layoutParams.height = (int) (scale2 * height);
                            ImageLoader.loadThumbnail(context, binding.contentImage, imgUrls.get(0), layoutParams.width, layoutParams.height);
                        } else {  //宽与高都小于200dp,原图显示
                            //取控件当前的布局参数
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.contentImage.getLayoutParams();
                            layoutParams.width = width;  //原图宽度
                            layoutParams.height = height;  //原图高度
                            ImageLoader.loadPlaceholderImage(context, binding.contentImage, imgUrls.get(0));
                        }

                    } else {  //原图高度＞宽，缩放高度至最大200dp，宽按比例缩放
                        binding.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (height > ScreenUtils.dip2px(context, 200)) {
                            float scale2 = (float) ScreenUtils.dip2px(context, 200) / height;
                            //取控件当前的布局参数
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.contentImage.getLayoutParams();
                            layoutParams.width = (int) (width * scale2);
                            layoutParams.height = ScreenUtils.dip2px(context, 200);  //控件的高强制设成200
                            ImageLoader.loadThumbnail(context, binding.contentImage, imgUrls.get(0), layoutParams.width, layoutParams.height);
                        } else {  //宽与高都小于200dp,原图显示
                            //取控件当前的布局参数
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.contentImage.getLayoutParams();
                            layoutParams.width = width;  //原图宽度
                            layoutParams.height = height;  //原图高度
                            ImageLoader.loadPlaceholderImage(context, binding.contentImage, imgUrls.get(0));
                        }
                    }
                    // Like the tall and wide branches, this path sets both layout dimensions, the
                    // scale type and bigImgText visibility, so a recycled row keeps nothing of the
                    // image it showed before.
                    binding.bigImgText.setVisibility(View.GONE);
                }
            } else {
                // Two or more images: the single-image view is hidden and the grid gets every url.
                binding.imgContentLayout.setVisibility(View.GONE);
                binding.gridView.setVisibility(View.VISIBLE);
                ImageGridAdapter gridAdapter = new ImageGridAdapter(context, imgUrls, gridWidth,
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_padding), 3, true);
                binding.gridView.setClickable(false);
                binding.gridView.setPressed(false);
                binding.gridView.setEnabled(false);
                binding.gridView.setAdapter(gridAdapter);
            }
        }
        // Same detach-then-restore order as in bindAvatarHolder, for the same reason: the recycled
        // boxes still hold handlers for another item.
        binding.flowerCheck.setOnCheckedChangeListener(null);
        binding.collectCheck.setOnCheckedChangeListener(null);

        binding.commentText.setText(info.getCommentNum() + "");
        binding.collectCheck.setText(info.getCollectNum() + "");
        binding.flowerCheck.setText(info.getZamNum() + "");
        binding.flowerCheck.setChecked(zamStates.get(position));
        binding.collectCheck.setChecked(collectStates.get(position));
        binding.flowerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flower and collect handlers follow exactly the rules of the avatar row:
                // give-only flowers, a two-way collect, and rollback when not logged in.
                if (accountManager.checkLoggedIn()) {
                    if (!isChecked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.flowerCheck.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        info.setIsZam(1);
                        info.setZamNum(info.getZamNum() + 1);
                        zamStates.put(position, true);
                        binding.flowerCheck.setText(info.getZamNum() + "");
                        listener.onZamClick(info);
                    }
                } else {
                    binding.flowerCheck.setChecked(!isChecked);
                    zamStates.put(position, isChecked? false : true);
                }
            }
        });
        binding.collectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (accountManager.checkLoggedIn()) {
                    info.setIsCollect(isChecked ? 1 : 0);
                    info.setCollectNum(isChecked ? (info.getCollectNum() + 1) : (info.getCollectNum() - 1));
                    binding.collectCheck.setText(info.getCollectNum() + "");
                    listener.onCollectClick(info);
                    collectStates.put(position, isChecked);
                } else {
                    binding.collectCheck.setChecked(!isChecked);
                    collectStates.put(position, isChecked? false : true);
                }
            }
        });
        View root = binding.getRoot();
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(info);
            }
        });
        // A long press hands out the shown text, joining the two lovers texts with two spaces; for
        // example, "A" and "B" give "A  B". Returning true consumes the press, so no click follows
        // it.
        root.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (info.isLovers()) {
                    listener.onItemLongClick(info.getContent() + "  " + info.getContent1());
                } else {
                    listener.onItemLongClick(info.getContent());
                }
                return true;
            }
        });

    }

    /**
     * Same text-layout switch as the autograph row, with no images: isLovers shows both texts,
     * otherwise one text is shown.
     */
    private void bindNicknameHolder(NicknameHolder holder,  final int position, final DynamicInfo info) {
        final ItemNicknameBinding binding = holder.binding;
        ImageLoader.loadAvatar(context, binding.ivHeadImg, info.getHeadUrl());
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, info.getUid(), info.getNickname(), info.getHeadUrl());
            }
        });
        binding.tvNickName.setText(info.getNickname());
        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(
                info.getCreatetime()), "yyyy-MM-dd"));
        if (info.isLovers()) {
            binding.layoutNickname.setVisibility(View.GONE);
            binding.layoutNickname1.setVisibility(View.VISIBLE);
            binding.tvNickname2.setText(info.getContent());
            binding.tvNickname3.setText(info.getContent1());
        } else {
            binding.layoutNickname.setVisibility(View.VISIBLE);
            binding.layoutNickname1.setVisibility(View.GONE);
            binding.tvNickname1.setText(info.getContent());
        }
        // Detach, restore from the maps, then reattach. The handlers below match the avatar row's
        // rules.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.cbCollect.setOnCheckedChangeListener(null);
        binding.tvComment.setText(info.getCommentNum() + "");
        binding.cbCollect.setText(info.getCollectNum() + "");
        binding.cbFlower.setText(info.getZamNum() + "");
        binding.cbFlower.setChecked(zamStates.get(position));
        binding.cbCollect.setChecked(collectStates.get(position));
        binding.cbFlower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (accountManager.checkLoggedIn()) {
                    if (!isChecked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.cbFlower.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        info.setIsZam(1);
                        info.setZamNum(info.getZamNum() + 1);
                        zamStates.put(position, true);
                        binding.cbFlower.setText(info.getZamNum() + "");
                        listener.onZamClick(info);
                    }
                } else {
                    binding.cbFlower.setChecked(!isChecked);
                    zamStates.put(position, isChecked? false : true);
                }
            }
        });
        binding.cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (accountManager.checkLoggedIn()) {
                    info.setIsCollect(isChecked ? 1 : 0);
                    info.setCollectNum(isChecked ? (info.getCollectNum() + 1) : (info.getCollectNum() - 1));
                    binding.cbCollect.setText(info.getCollectNum() + "");
                    listener.onCollectClick(info);
                    collectStates.put(position, isChecked);
                } else {
                    binding.cbCollect.setChecked(!isChecked);
                    collectStates.put(position, isChecked? false : true);
                }
            }
        });
        View root = binding.getRoot();
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(info);
            }
        });
        // Same long-press text rule as the autograph row, consuming the press.
        root.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (info.isLovers()) {
                    listener.onItemLongClick(info.getContent() + "  " + info.getContent1());
                } else {
                    listener.onItemLongClick(info.getContent());
                }
                return true;
            }
        });

    }

    /**
     * Fills an image-post row. Exactly one image gets the sized single view, with GIFs checked
     * first. Any other count, zero included, shows the grid with at most three thumbnails and a
     * total when there are more.
     */
    private void bindEmotHolder(EmotHolder holder,  final int position, final DynamicInfo info) {
        final ItemEmotBinding binding = holder.binding;

        binding.tvTitle.setText(info.getContent());
        ImageLoader.loadAvatar(context, binding.ivHeadImg, info.getHeadUrl());
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, info.getUid(), info.getNickname(), info.getHeadUrl());
            }
        });
        binding.tvNickName.setText(info.getNickname());

        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(info.getCreatetime()), "yyyy-MM-dd"));
        final List<String> imgUrls = info.getImgUrls();
        if (imgUrls.size() == 1) {
            binding.layoutImgContent.setVisibility(View.VISIBLE);
            binding.gridView.setVisibility(View.GONE);
            binding.layoutLabel.setVisibility(View.GONE);
            binding.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(imgUrls.get(0));
                }
            });
            int width = info.getWidth();
            int height = info.getHeight();
            //图片宽度铺满屏幕（减去边距）时的缩放比
            float scale = (float)(screenWidth - ScreenUtils.dip2px(context, 19.6f)) / width;
            // GIFs skip the tall and wide tests and always have their longer side set to 200dp,
            // scaling up as well as down. For example, where 200dp is 600px, a 100x50 GIF gets a
            // 600x300 box. Square GIFs take the height branch.
            if (WebViewHelper.isGifUrl(imgUrls.get(0))) {
                //取控件当前的布局参数
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                if (width > height) {
                    float scale2 = (float) ScreenUtils.dip2px(context, 200) / width;
                    layoutParams.width = ScreenUtils.dip2px(context, 200);;  //控件的宽强制设成200
                    layoutParams.height = (int) (scale2 * height);
                } else {
                    float scale2 = (float)ScreenUtils.dip2px(context, 200) / height;
                    layoutParams.width = (int) (width * scale2);
                    layoutParams.height = ScreenUtils.dip2px(context, 200);;  //控件的高强制设成200
                }
                binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadGifWithBaseUrl(context, binding.ivContent, imgUrls.get(0));
                binding.tvBigImg.setVisibility(View.GONE);
            } else if (height > width * 5) { //超出限定范围，图片视为长图
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();  //取控件当前的布局参数
                layoutParams.width = screenWidth - ScreenUtils.dip2px(context, 19.6f);
                layoutParams.height = screenWidth / 2;
                binding.ivContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadBigImage(context, binding.ivContent, imgUrls.get(0));
                binding.tvBigImg.setVisibility(View.VISIBLE);
            } else if (width > height * 1.2 && width > 600) { //超出限定范围，图片视为宽图
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();  //取控件当前的布局参数
                layoutParams.width = screenWidth - ScreenUtils.dip2px(context, 19.6f);;
                layoutParams.height = (int) (height * scale);
                binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadBigImage(context, binding.ivContent, imgUrls.get(0));
                binding.tvBigImg.setVisibility(View.GONE);
            } else {
                // Non-GIF images that are neither tall nor wide follow the autograph row's rule:
                // the longer side is capped at 200dp, and smaller images keep their raw pixel
                // size.
                binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
                if (width > height) {  //原图宽＞高度，缩放宽至最大200dp，高按比例缩放
                    if (width > ScreenUtils.dip2px(context, 200)) {
                        float scale2 = (float) ScreenUtils.dip2px(context, 200) / width;
                        //取控件当前的布局参数
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                        layoutParams.width = ScreenUtils.dip2px(context, 200);  //控件的宽强制设成200
                        layoutParams.height = (int) (scale2 * height);
                        ImageLoader.loadThumbnail(context, binding.ivContent, imgUrls.get(0), layoutParams.width, layoutParams.height);
                    } else {  //宽与高都小于200dp,原图显示
                        //取控件当前的布局参数
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                        layoutParams.width = width;  //原图宽度
                        layoutParams.height = height;  //原图高度
                        ImageLoader.loadPlaceholderImage(context, binding.ivContent, imgUrls.get(0));
                    }

                } else {  //原图高度＞宽，缩放高度至最大200dp，宽按比例缩放
                    binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (height > ScreenUtils.dip2px(context, 200)) {
                        float scale2 = (float) ScreenUtils.dip2px(context, 200) / height;
                        //取控件当前的布局参数
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                        layoutParams.width = (int) (width * scale2);
                        layoutParams.height = ScreenUtils.dip2px(context, 200);  //控件的高强制设成200
                        ImageLoader.loadThumbnail(context, binding.ivContent, imgUrls.get(0), layoutParams.width, layoutParams.height);
                    } else {  //宽与高都小于200dp,原图显示
                        //取控件当前的布局参数
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                        layoutParams.width = width;  //原图宽度
                        layoutParams.height = height;  //原图高度
                        ImageLoader.loadPlaceholderImage(context, binding.ivContent, imgUrls.get(0));
                    }
                }
                binding.tvBigImg.setVisibility(View.GONE);
            }
        } else {
            // Zero images also land here. The grid is made visible with an empty adapter, and
            // layoutLabel is hidden because the count is not above three.
            binding.layoutImgContent.setVisibility(View.GONE);
            binding.gridView.setVisibility(View.VISIBLE);
            // With more than three urls, only a subList view of the first three is shown, and
            // tvImageNum shows the full count.
            if (imgUrls.size() > 3) {
                binding.layoutLabel.setVisibility(View.VISIBLE);
                binding.tvImageNum.setText(imgUrls.size() + "");
                ImageGridAdapter gridAdapter = new ImageGridAdapter(context, imgUrls.subList(0, 3),
                        gridWidth, context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_padding), 3, true);
                binding.gridView.setClickable(false);
                binding.gridView.setPressed(false);
                binding.gridView.setEnabled(false);
                binding.gridView.setAdapter(gridAdapter);
            } else {
                binding.layoutLabel.setVisibility(View.GONE);
                ImageGridAdapter gridAdapter = new ImageGridAdapter(context, imgUrls,
                        gridWidth, context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_padding), 3, true);
                binding.gridView.setClickable(false);
                binding.gridView.setPressed(false);
                binding.gridView.setEnabled(false);
                binding.gridView.setAdapter(gridAdapter);
            }
        }

        // Detach-then-restore as in the other rows, so restoring the boxes cannot fire handlers
        // bound to a previous item.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.cbCollect.setOnCheckedChangeListener(null);

        binding.tvComment.setText(info.getCommentNum() + "");
        binding.cbCollect.setText(info.getCollectNum() + "");
        binding.cbFlower.setText(info.getZamNum() + "");
        binding.cbFlower.setChecked(zamStates.get(position));
        binding.cbCollect.setChecked(collectStates.get(position));
        binding.cbFlower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (accountManager.checkLoggedIn()) {
                    if (!isChecked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.cbFlower.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        info.setIsZam(1);
                        info.setZamNum(info.getZamNum() + 1);
                        zamStates.put(position, true);
                        binding.cbFlower.setText(info.getZamNum() + "");
                        listener.onZamClick(info);
                    }

                } else {
                    binding.cbFlower.setChecked(!isChecked);
                    zamStates.put(position, isChecked? false : true);
                }
            }
        });
        binding.cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (accountManager.checkLoggedIn()) {
                    info.setIsCollect(isChecked ? 1 : 0);
                    info.setCollectNum(isChecked ? (info.getCollectNum() + 1) : (info.getCollectNum() - 1));
                    binding.cbCollect.setText(info.getCollectNum() + "");
                    listener.onCollectClick(info);
                    collectStates.put(position, isChecked);
                } else {
                    binding.cbCollect.setChecked(!isChecked);
                    collectStates.put(position, isChecked? false : true);
                }
            }
        });
        // This row, like the avatar row, sets no long-press handler. A tap passes the item to
        // onItemClick.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(info);
            }
        });
    }

    /**
     * Receives the row-level actions: onZamClick after a flower is given, and onCollectClick after
     * each collect toggle, with the count already changed. onItemClick fires on a row tap,
     * onItemLongClick gets the text from autograph and nickname rows, and onImageClick gets the
     * url of a single shown image.
     */
    public interface ItemActionListener {
        void onZamClick(DynamicInfo info);
        void onCollectClick(DynamicInfo info);
        void onItemClick(DynamicInfo info);
        void onItemLongClick(String content);
        void onImageClick(String url);
    }

    /**
     * Carries only the nickname binding, so bindNicknameHolder reaches its views through it.
     * onBindViewHolder picks that method by this class.
     */
    public class NicknameHolder extends RecyclerView.ViewHolder {
        public ItemNicknameBinding binding;

        public NicknameHolder(ItemNicknameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the emot layout, created for any view type other than 1, 2 or 3.
     */
    public class EmotHolder extends RecyclerView.ViewHolder {
        public ItemEmotBinding binding;

        public EmotHolder(ItemEmotBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the autograph layout, whose dynamic section was made visible at inflation.
     */
    public class AutographHolder extends RecyclerView.ViewHolder {
        public AutographItemBinding binding;

        public AutographHolder(AutographItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the avatar layout, created for view type 1 and bound by bindAvatarHolder.
     */
    public class AvatarHolder extends RecyclerView.ViewHolder {
        public ItemAvatarBinding binding;

        public AvatarHolder(ItemAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
