/*
 * Shows a list of AvatarInfo records as RecyclerView rows inflated from the item_avatar
 * data-binding layout. Each row has the author's avatar and name, a formatted date, joined labels,
 * a disabled grid of up to three preview images, and flower and collect checkboxes. The checked
 * state of both boxes is kept per adapter position in two maps. The maps are seeded from
 * isZam/isCollect when data is set, appended or replaced, and are rewritten on every toggle, so a
 * recycled row always shows its own state. Toggles and row taps go out through
 * AvatarActionListener. setData, addData and updateItem only change the list and maps, so callers
 * must send RecyclerView notifications themselves.
 */
package com.teltevan.avatar.ui.head.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ItemAvatarBinding;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarListAdapter extends RecyclerView.Adapter {

    public class AvatarViewHolder extends RecyclerView.ViewHolder {

        public ItemAvatarBinding binding;

        public AvatarViewHolder(ItemAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    private Context context;

    private int screenWidth;

    private List<AvatarInfo> avatars;

    /**
     * Keyed by adapter position, not by avatar id. bindHolder unboxes get(position) directly, so
     * every bound position needs an entry; the constructor, setData, addData and updateItem supply
     * them.
     */
    private Map<Integer, Boolean> zamStates = new HashMap<>();

    private Map<Integer, Boolean> collectStates = new HashMap<>();

    private AvatarActionListener listener;

    private UserCache userSession;

    /**
     * The list is kept by reference, so addData later appends into the caller's own list. State
     * entries are written for indices 0 to size-1.
     */
    public AvatarListAdapter(Context context, List<AvatarInfo> avatarInfos, int screenWidth, AvatarActionListener listener) {
        this.context = context;
        this.userSession = UserCache.getInstance(context);
        this.avatars = avatarInfos;
        this.listener = listener;
        this.screenWidth = screenWidth;
        for (int i = 0; i < avatarInfos.size(); i++) {
            zamStates.put(i, avatarInfos.get(i).getIsZam() > 0);
            collectStates.put(i, avatarInfos.get(i).getIsCollect() > 0);
        }
    }

    public AvatarViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemAvatarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_avatar, parent, false);
        AvatarViewHolder holder = new AvatarViewHolder(binding);
        return holder;
    }

    public List<AvatarInfo> getData() {
        return avatars;
    }

    /**
     * Replaces one record and resyncs its two state entries from the new record's flags. No change
     * notification is sent.
     */
    public void updateItem(int position, AvatarInfo avatar) {
        this.avatars.set(position, avatar);
        zamStates.put(position, avatars.get(position).getIsZam() > 0);
        collectStates.put(position, avatars.get(position).getIsCollect() > 0);
    }

    public void bindHolder(final AvatarViewHolder holder, final int position) {

        final AvatarInfo avatar = avatars.get(position);
        final ItemAvatarBinding binding = holder.binding;
        binding.tvTitle.setText(avatar.getTitle());

        ImageLoader.loadAvatar(context, binding.ivHeadImg, avatar.getHeadUrl());
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, avatar.getUid(), avatar.getNickname(), avatar.getHeadUrl());
            }
        });


        binding.tvNickName.setText(avatar.getNickname());
        // createtime must be a decimal number string, or Long.parseLong throws
        // NumberFormatException while the row is binding.
        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(avatar.getCreatetime()), "yyyy-MM-dd"));

        // Joins labels with " · ", for example ["a","b","c"] gives "a · b · c". An empty list
        // gives an empty string, which hides tvLabel further down.
        StringBuilder labelNamesV = new StringBuilder();
        List<String> labelNames = avatar.getLabelNames();
        for (int i = 0; i < labelNames.size(); i++) {
            labelNamesV.append(labelNames.get(i));
            if (i < labelNames.size() - 1) {
                labelNamesV.append(" · ");
            }
        }

        List<String> urls = avatar.getAvatarUrls();
        binding.tvImageNum.setText("" + urls.size());
        ImageGridAdapter adapter;

        // With more than three images, only the first three are shown and the count badge appears;
        // for example, 5 urls give a 3-tile grid and a badge reading "5". subList is a view backed
        // by the record's list, not a copy.
        if (urls.size() > 3) {
            binding.layoutLabel.setVisibility(View.VISIBLE);
            binding.tvImageNum.setText("" + urls.size());
            adapter = new ImageGridAdapter(context, urls.subList(0, 3), screenWidth,
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                    3, false);
        } else {
            binding.layoutLabel.setVisibility(View.GONE);
            adapter = new ImageGridAdapter(context, urls, screenWidth,
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                    3, false);
        }

        // The grid is made non-clickable and disabled so it serves only as a preview inside the
        // row.
        binding.gridView.setClickable(false);
        binding.gridView.setPressed(false);
        binding.gridView.setEnabled(false);
        binding.gridView.setAdapter(adapter);

        if (labelNamesV.toString().length() > 0) {
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(labelNamesV.toString());
        } else {
            binding.tvLabel.setVisibility(View.GONE);
        }

        // Listeners are cleared before setChecked. Otherwise, restoring state on a recycled holder
        // would fire the previous row's listener with that row's position and avatar.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.cbCollect.setOnCheckedChangeListener(null);

        binding.tvComment.setText(avatar.getCommentNum() + "");
        binding.cbCollect.setText(avatar.getCollectNum() + "");
        binding.cbFlower.setText(avatar.getZamNum() + "");

        binding.cbFlower.setChecked(zamStates.get(position));
        binding.cbCollect.setChecked(collectStates.get(position));

        // The flower is one-way. A logged-in uncheck is reverted with a toast. A logged-in check
        // marks the record, adds one to zamNum, refreshes the text and calls onZam. When logged
        // out, the change is reverted. CompoundButton does not rebroadcast a setChecked made from
        // inside its own listener, so these reverts do not loop.
        binding.cbFlower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userSession.checkLoggedIn()) {
                    if (!isChecked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.cbFlower.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        avatar.setIsZam(1);
                        avatar.setZamNum(avatar.getZamNum() + 1);
                        zamStates.put(position, true);
                        binding.cbFlower.setText(avatar.getZamNum() + "");
                        listener.onZam(avatar.getAid(), avatar.getUid());
                    }
                } else {
                    binding.cbFlower.setChecked(!isChecked);
                    zamStates.put(position, !isChecked);
                }

            }
        });

        // Collecting can be switched both ways. Own works and logged-out taps are reverted.
        // Otherwise isCollect and collectNum follow the box; for example, a count of 7 becomes 8
        // on check and 7 again on uncheck. onCollect is called in both directions.
        binding.cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userSession.checkLoggedIn()) {
                    if (userSession.isUserId(avatar.getUid())) {
                        ToastUtil.show(context, "不能收藏自己的作品");
                        binding.cbCollect.setChecked(!isChecked);
                        collectStates.put(position, !isChecked);
                    } else {
                        avatar.setIsCollect(isChecked ? 1 : 0);
                        avatar.setCollectNum(isChecked ? avatar.getCollectNum() + 1 : avatar.getCollectNum() - 1);
                        binding.cbCollect.setText(avatar.getCollectNum() + "");
                        listener.onCollect(avatar.getAid());
                        collectStates.put(position, isChecked);
                    }
                } else {
                    binding.cbCollect.setChecked(!isChecked);
                    collectStates.put(position, !isChecked);
                }

            }
        });

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(avatar);
            }
        });

    }


    /**
     * Writes entries for 0 to size-1 of the new list. Leftover entries from a longer earlier list
     * are never read, because getItemCount uses the new size.
     */
    public void setData(List<AvatarInfo> avatars) {
        this.avatars = avatars;
        for (int i = 0; i < this.avatars.size(); i++) {
            zamStates.put(i, avatars.get(i).getIsZam() > 0);
            collectStates.put(i, avatars.get(i).getIsCollect() > 0);
        }
    }

    /**
     * Rebuilds every entry from the records, not just the appended ones. Earlier toggles survive
     * because the listeners also write isZam/isCollect onto each AvatarInfo.
     */
    public void addData(List<AvatarInfo> avatars) {
        this.avatars.addAll(avatars);
        for (int i = 0; i < this.avatars.size(); i++) {
            zamStates.put(i, this.avatars.get(i).getIsZam() > 0);
            collectStates.put(i, this.avatars.get(i).getIsCollect() > 0);
        }
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AvatarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * onZam receives the work id and the author's uid. onCollect receives only the work id and
     * carries no direction, since it fires for both collect and uncollect.
     */
    public interface AvatarActionListener {
        void onItemClick(AvatarInfo avatarInfo);

        void onZam(int aid, int touid);

        void onCollect(int aid);
    }
}
