/*
 * Binds a list of EmotInfo posts into RecyclerView rows, each showing author, title, date, either
 * one sized image or a grid of up to three images, and flower and collect toggles with counts. Two
 * maps keyed by position hold the checked state of those toggles. They are seeded from each item's
 * flags whenever the list is built, replaced or extended, or an item is updated, and
 * onBindViewHolder reads them back. The adapter forwards user actions to the EmotActionListener
 * and changes counts and flags on the EmotInfo objects in place, so a rebind shows the new values.
 * None of the list-changing methods notify the RecyclerView, so callers must do that after calling
 * them.
 */
package com.teltevan.avatar.ui.emot.adapter;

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
import com.teltevan.avatar.databinding.ItemEmotBinding;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.ui.head.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.WebViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotAdapter extends RecyclerView.Adapter<EmotAdapter.EmotViewHolder> {

    private Context context;
    private UserCache userSession;
    private List<EmotInfo> emotList;
    private int itemWidth;
    private EmotActionListener listener;

    /**
     * Checked state of the flower toggle for each adapter position; onBindViewHolder unboxes the
     * entry, so every position in range needs one, which the seeding loops provide.
     */
    private Map<Integer, Boolean> zamStates = new HashMap<>();
    /**
     * Checked state of the collect toggle for each position, kept in step with the item's
     * isCollect flag by the listener and the seeding loops.
     */
    private Map<Integer, Boolean> collectStates = new HashMap<>();

    public EmotAdapter(Context context, List<EmotInfo> list, int itemWidth, EmotActionListener listener) {
        this.context = context;
        userSession = UserCache.getInstance(context);
        this.emotList = list;
        this.listener = listener;
        this.itemWidth = itemWidth;

        // Seeds both maps: a flag greater than zero counts as checked, so 0 or a negative value is
        // unchecked.
        for(int i = 0; i< emotList.size(); i++) {
            zamStates.put(i, emotList.get(i).getIsZam() > 0);
            collectStates.put(i, emotList.get(i).getIsCollect() > 0);
        }
    }

    @Override
    public EmotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemEmotBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_emot, parent, false);
        return new EmotAdapter.EmotViewHolder(binding);
    }

    public List<EmotInfo> getEmotList() {
        return emotList;
    }

    /**
     * Replaces one item and derives its two toggle states again from the new object, discarding
     * whatever the toggles held for that position; the caller must still notify the RecyclerView.
     */
    public void updateEmot(int index, EmotInfo emot) {
        emotList.set(index, emot);
        zamStates.put(index, emotList.get(index).getIsZam() > 0);
        collectStates.put(index, emotList.get(index).getIsCollect() > 0);
    }

    @Override
    public void onBindViewHolder(EmotAdapter.EmotViewHolder holder, final int position) {
        final EmotInfo emot = emotList.get(position);
        final ItemEmotBinding binding = holder.binding;
        binding.tvTitle.setText(emot.getTitle());
        ImageLoader.loadAvatar(context, binding.ivHeadImg, emot.getHeadUrl());
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, emot.getUid(), emot.getNickname(), emot.getHeadUrl());
            }
        });
        binding.tvNickName.setText(emot.getNickname());
        // createtime is parsed as a decimal long, so a null or non-numeric string throws here
        // during binding.
        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(emot.getCreatetime()), "yyyy-MM-dd"));

        final List<String> emotUrls = emot.getEmotUrls();
        // Exactly one URL uses the sized single-image view; any other count, including zero, goes
        // to the grid.
        if(emotUrls.size() == 1) {
            binding.layoutImgContent.setVisibility(View.VISIBLE);
            binding.gridView.setVisibility(View.GONE);
            binding.layoutLabel.setVisibility(View.GONE);
            binding.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(emotUrls.get(0));
                }
            });


            // width and height come from the post's own data, which releaseEmot sends only for
            // single-image posts.
            int width = emot.getWidth();
            int height = emot.getHeight();
            // Scale factor that maps the source width onto the row's content width, the item width
            // minus a 19.6dp inset. Example: itemWidth 1080px and an inset of about 59px give
            // 1021px; a 1200px-wide image gives a rate of about 0.85, so an 800px height becomes
            // about 680px in the wide branch.
            float rate = (float)( itemWidth- ScreenUtils.dip2px(context, 19.6f)) / width;
            if(WebViewHelper.isGifUrl(emotUrls.get(0))) {
                // Every single-image branch below writes both the width and the height of these
                // layout params and sets tvBigImg visibility, because a recycled holder would
                // otherwise keep the previous row's size and label.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)binding.ivContent.getLayoutParams();
                // GIFs are fitted so their longer side is 200dp. Example at 3x density, where
                // 200dp is 600px: a 400x200 GIF gets r=1.5 and is shown at 600x300.
                if(width > height) {
                    float r = (float)ScreenUtils.dip2px(context, 200) / width;
                    params.width = ScreenUtils.dip2px(context, 200);
                    params.height = (int) (r * height);
                }
                else {
                    params.width = (int)(width * ((float)ScreenUtils.dip2px(context, 200) / height));
                    params.height = ScreenUtils.dip2px(context, 200);
                }
                binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);

                ImageLoader.loadGif(context, binding.ivContent, emotUrls.get(0));
                binding.tvBigImg.setVisibility(View.GONE);
            }
            else {
                // Very tall images, taller than five times their width, are shown as a crop whose
                // height is fixed at half the item width, with the big-image label visible.
                if(height > (width * 5)) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)binding.ivContent.getLayoutParams();
                    params.width = itemWidth- ScreenUtils.dip2px(context, 19.6f);
                    params.height = itemWidth / 2;
                    binding.ivContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.loadBigImage(context, binding.ivContent, emotUrls.get(0));

                    binding.tvBigImg.setVisibility(View.VISIBLE);
                }
                else if(width > (height * 1.2) && width > 600) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)binding.ivContent.getLayoutParams();
                    params.width = itemWidth- ScreenUtils.dip2px(context, 19.6f);
                    params.height = (int)(height*rate);
                    binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadBigImage(context, binding.ivContent, emotUrls.get(0));
                    binding.tvBigImg.setVisibility(View.GONE);
                }
                else {
                    // Remaining images have their longer side capped at 200dp, and a thumbnail of
                    // exactly that size is requested; images already within the cap are shown at
                    // their own pixel size.
                    binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
                    if(width > height) {
                        if (width > ScreenUtils.dip2px(context, 200)) {
                            float r = (float) ScreenUtils.dip2px(context, 200) / width;
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                            params.width = ScreenUtils.dip2px(context, 200);
                            params.height = (int) (r * height);

                            ImageLoader.loadThumbnail(context, binding.ivContent, emotUrls.get(0), params.width, params.height);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                            params.width = width;
                            params.height = height;

                            ImageLoader.loadPlaceholderImage(context, binding.ivContent, emotUrls.get(0));
                        }
                    }
                    else {
                        binding.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (height > ScreenUtils.dip2px(context, 200)) {
                            float r = (float) ScreenUtils.dip2px(context, 200) / height;
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                            params.width = (int)(width * r);
                            params.height = ScreenUtils.dip2px(context, 200);

                            ImageLoader.loadThumbnail(context, binding.ivContent, emotUrls.get(0), params.width, params.height);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivContent.getLayoutParams();
                            params.width = width;
                            params.height = height;

                            ImageLoader.loadPlaceholderImage(context, binding.ivContent, emotUrls.get(0));
                        }
                    }
                    binding.tvBigImg.setVisibility(View.GONE);
                }
            }
        }
        else {
            binding.layoutImgContent.setVisibility(View.GONE);
            binding.gridView.setVisibility(View.VISIBLE);

            ImageGridAdapter gridAdapter;
            // With more than three URLs only the first three go to the grid and the label shows
            // the full count; for example, 5 URLs give three cells and the text 5.
            if(emotUrls.size() > 3) {
                binding.layoutLabel.setVisibility(View.VISIBLE);
                binding.tvImageNum.setText("" + emotUrls.size());

                gridAdapter = new ImageGridAdapter(
                        context,
                        emotUrls.subList(0, 3),
                        itemWidth,
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                        3,
                        true
                );
            }
            else {
                binding.layoutLabel.setVisibility(View.GONE);
                gridAdapter = new ImageGridAdapter(
                        context,
                        emotUrls,
                        itemWidth,
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                        3,
                        true
                );
            }
            // The grid is made non-clickable, unpressed and disabled, so it does not handle
            // presses itself.
            binding.gridView.setClickable(false);
            binding.gridView.setPressed(false);
            binding.gridView.setEnabled(false);
            binding.gridView.setAdapter(gridAdapter);
        }

        // Detaches the previous listeners before the setChecked calls below; on a recycled holder
        // they would otherwise fire for the old row and change its item and counts.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.cbCollect.setOnCheckedChangeListener(null);

        binding.tvComment.setText("" + emot.getCommentNum());
        binding.cbCollect.setText("" + emot.getCollectNum());
        binding.cbFlower.setText("" + emot.getZamNum());
        binding.cbFlower.setChecked(zamStates.get(position));
        binding.cbCollect.setChecked(collectStates.get(position));
        binding.cbFlower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A flower cannot be taken back: unchecking while logged in shows a message and
                // checks the box again. A new check marks the item, raises its count by one and
                // asks the listener to send it along with the creator's uid.
                if(userSession.checkLoggedIn()) {
                    if (!isChecked) {
                        ToastUtil.show(context, "\u4f60\u5df2\u7ecf\u7ed9\u4f5c\u8005\u9001\u8fc7\u5c0f\u82b1\u4e86");
                        binding.cbFlower.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        emot.setIsZam(1);
                        emot.setZamNum(emot.getZamNum() + 1);
                        zamStates.put(position, true);
                        binding.cbFlower.setText("" + emot.getZamNum());
                        listener.onZam(emot.getEid(), emot.getUid());
                    }
                }
                else
                {
                    // When checkLoggedIn returns false, the toggle is reverted and its map entry
                    // is kept in step.
                    binding.cbFlower.setChecked(!isChecked);
                    zamStates.put(position, !isChecked);
                }
            }
        });

        binding.cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(userSession.checkLoggedIn()) {
                    // Collecting one's own post is refused and the toggle reverted. Otherwise the
                    // flag and count follow the new state, and onCollect gets only the eid for
                    // both collect and uncollect.
                    if (userSession.isUserId(emot.getUid())) {
                        ToastUtil.show(context, "\u4e0d\u80fd\u6536\u85cf\u81ea\u5df1\u7684\u4f5c\u54c1");
                        binding.cbCollect.setChecked(!isChecked);
                        collectStates.put(position, !isChecked);
                    } else {
                        emot.setIsCollect(isChecked ? 1 : 0);
                        emot.setCollectNum(isChecked ? (emot.getCollectNum() + 1) : (emot.getCollectNum() - 1));

                        binding.cbCollect.setText("" + emot.getCollectNum());
                        listener.onCollect(emot.getEid());
                        collectStates.put(position, isChecked);
                    }
                }
                else
                {
                    binding.cbCollect.setChecked(!isChecked);
                    collectStates.put(position, !isChecked);
                }
            }
        });

        // Reads the item at click time, using the position captured at bind.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(emotList.get(position));
            }
        });
    }

    /**
     * Replaces the list reference and seeds positions 0 to size-1; entries beyond the new size
     * stay in the maps but are never read, because getItemCount bounds binding.
     */
    public void setEmotList(List<EmotInfo> emotList) {
        this.emotList = emotList;
        for(int i = 0; i< this.emotList.size(); i++) {
            zamStates.put(i, emotList.get(i).getIsZam() > 0);
            collectStates.put(i, emotList.get(i).getIsCollect() > 0);
        }
    }

    /**
     * Appends in place to the list given to the constructor or to setEmotList, then seeds every
     * position again from the items' flags, which also picks up flags changed by earlier toggles.
     */
    public void addEmotList(List<EmotInfo> emotList) {
        this.emotList.addAll(emotList);
        for(int i = 0; i< this.emotList.size(); i++) {
            zamStates.put(i, this.emotList.get(i).getIsZam() > 0);
            collectStates.put(i, this.emotList.get(i).getIsCollect() > 0);
        }
    }

    @Override
    public int getItemCount() {
        return emotList.size();
    }

    /**
     * Callbacks for the actions the adapter does not handle itself; onZam gets the post id and its
     * author's uid, onCollect only the post id.
     */
    public interface EmotActionListener {
        void onItemClick(EmotInfo info);

        void onZam(int eid, int uid);

        void onCollect(int eid);

        void onImageClick(String url);
    }

    public class EmotViewHolder extends RecyclerView.ViewHolder {

        public ItemEmotBinding binding;

        public EmotViewHolder(ItemEmotBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
