/*
 * Binds nickname records into list rows showing the author, date, one or two lines of text, and
 * the comment, collect and flower counts. Two position-keyed maps hold each row's flower and
 * collect checkbox state so reused row views are restored correctly. They are rebuilt from the
 * records whenever the list is set, appended to or an item is replaced. A checkbox change updates
 * the record and counter locally first and then notifies the NicknameActionListener; row clicks
 * and long clicks are forwarded the same way. Checkbox changes are reverted when the user is not
 * logged in.
 */
package com.teltevan.avatar.ui.nickname.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ItemNicknameBinding;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网名adapter
 */
public class NicknameAdapter extends RecyclerView.Adapter {


    private Context context;
    private UserCache userManager;
    private List<NicknameInfo> nicknames;

    /**
     * Maps position to the flower box's checked state; it is read on every bind, so each position
     * below getItemCount needs an entry.
     */
    private Map<Integer, Boolean> zamStates = new HashMap<>();
    /**
     * Same for the collect box.
     */
    private Map<Integer, Boolean> collectStates = new HashMap<>();
    private NicknameActionListener listener;

    /**
     * Callbacks to the hosting screen: onZam and onCollect fire after the local counters change,
     * and onItemLongClick receives the row's text.
     */
    public interface NicknameActionListener {
        void onZam(int nid, int uid);

        void onCollect(int nid);

        void onItemClick(NicknameInfo nicknameInfo);

        void onItemLongClick(String content);
    }

    public NicknameAdapter(Context context, List<NicknameInfo> nicknames, NicknameActionListener listener) {
        this.context = context;
        this.userManager = UserCache.getInstance(context);
        this.nicknames = nicknames;
        this.listener = listener;
        // Seeds the state maps from isZam and isCollect, where any value above 0 counts as
        // checked.
        for (int i = 0; i < nicknames.size(); i++) {
            zamStates.put(i, nicknames.get(i).getIsZam() > 0);
            collectStates.put(i, nicknames.get(i).getIsCollect() > 0);
        }
    }

    public NicknameViewHolder createNicknameViewHolder(final ViewGroup parent, int viewType) {
        ItemNicknameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_nickname, parent, false);
        return new NicknameViewHolder(binding);
    }

    public List<NicknameInfo> getNicknames() {
        return nicknames;
    }

    public void bindItem(final NicknameViewHolder holder, final int position) {

        final NicknameInfo info = nicknames.get(position);
        final ItemNicknameBinding binding = holder.binding;
        // Tapping the avatar opens the author's homepage with uid, name and avatar url.
        ImageLoader.loadAvatar(context, binding.ivHeadImg, info.getHeadUrl());
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, info.getUid(), info.getNickname(), info.getHeadUrl());
            }
        });
        binding.tvNickName.setText(info.getNickname());
        // createtime is a numeric string parsed as a long before formatting; a non-numeric value
        // throws NumberFormatException here.
        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(info.getCreatetime()), "yyyy-MM-dd"));
        // Lovers records show content and content1 on two lines; others show content alone.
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

        // Listeners are cleared before setChecked, so restoring a reused row's state does not fire
        // the previous row's listener and send a false flower or collect.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.cbCollect.setOnCheckedChangeListener(null);
        binding.tvComment.setText(info.getCommentNum() + "");
        binding.cbCollect.setText(info.getCollectNum() + "");
        binding.cbFlower.setText(info.getZamNum() + "");
        // Unboxing needs the maps to have an entry for this position.
        binding.cbFlower.setChecked(zamStates.get(position));
        binding.cbCollect.setChecked(collectStates.get(position));

        binding.cbFlower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userManager.checkLoggedIn()) {
                    // A flower cannot be taken back, so unchecking is undone with a toast; a new
                    // check sets isZam, raises the count (e.g. 7 to 8) and then reports it.
                    if (!isChecked) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                        binding.cbFlower.setChecked(true);
                        zamStates.put(position, true);
                    } else {
                        info.setIsZam(1);
                        info.setZamNum(info.getZamNum() + 1);
                        zamStates.put(position, true);
                        binding.cbFlower.setText(info.getZamNum() + "");
                        listener.onZam(info.getNid(), info.getUid());
                    }
                } else {
                    // When logged out, the box is flipped back and the stored state follows it.
                    binding.cbFlower.setChecked(!isChecked);
                    zamStates.put(position, !isChecked);
                }
            }
        });

        binding.cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userManager.checkLoggedIn()) {
                    // Collecting one's own work is refused and the box is restored.
                    if (userManager.isUserId(info.getUid())) {
                        //不能收藏自己的作品
                        ToastUtil.show(context, "不能收藏自己的作品");
                        binding.cbCollect.setChecked(!isChecked);
                        collectStates.put(position, !isChecked);
                    } else {
                        // Collect toggles both ways and the count moves by one, e.g. 4 to 5 on
                        // check and back to 4 on uncheck, before onCollect is sent.
                        info.setIsCollect(isChecked ? 1 : 0);
                        info.setCollectNum(isChecked ? info.getCollectNum() + 1 : info.getCollectNum() - 1);
                        binding.cbCollect.setText(info.getCollectNum() + "");
                        listener.onCollect(info.getNid());
                        collectStates.put(position, isChecked);
                    }
                } else {
                    binding.cbCollect.setChecked(!isChecked);
                    collectStates.put(position, !isChecked);
                }
            }
        });

        View view = binding.getRoot();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(info);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A lovers pair is joined with two spaces into one string; returning true consumes
                // the long press so no click follows.
                if (info.isLovers()) {
                    listener.onItemLongClick(info.getContent()  + "  " + info.getContent1());
                } else {
                    listener.onItemLongClick(info.getContent());
                }
                return true;
            }
        });
    }

    /**
     * Replaces the list reference itself; old map entries beyond the new size stay but are never
     * read, since getItemCount uses the new list.
     */
    public void setNicknames(List<NicknameInfo> nicknames) {
        this.nicknames = nicknames;
        for (int i = 0; i < this.nicknames.size(); i++) {
            zamStates.put(i, nicknames.get(i).getIsZam() > 0);
            collectStates.put(i, nicknames.get(i).getIsCollect() > 0);
        }
    }

    public void appendNicknames(List<NicknameInfo> nicknames) {
        // Appends into the current list and rebuilds state for every position, e.g. 15 plus 15
        // records refresh keys 0 to 29.
        this.nicknames.addAll(nicknames);
        for (int i = 0; i < this.nicknames.size(); i++) {
            zamStates.put(i, this.nicknames.get(i).getIsZam() > 0);
            collectStates.put(i, this.nicknames.get(i).getIsCollect() > 0);
        }
    }

    public void updateItem(int position, NicknameInfo nicknameInfo) {
        // Swaps the record at position and recomputes its two states; the caller must notify the
        // change.
        nicknames.set(position, nicknameInfo);
        zamStates.put(position, nicknames.get(position).getIsZam() > 0);
        collectStates.put(position, nicknames.get(position).getIsCollect() > 0);
    }

    @Override
    public int getItemCount() {
        return nicknames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NicknameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNicknameViewHolder(parent, viewType);
    }


    /**
     * Keeps the row binding so bindItem reaches the views without lookups.
     */
    public class NicknameViewHolder extends RecyclerView.ViewHolder {
        public ItemNicknameBinding binding;

        public NicknameViewHolder(ItemNicknameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
