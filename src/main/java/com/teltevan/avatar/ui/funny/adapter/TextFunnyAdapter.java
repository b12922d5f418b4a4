/*
 * Binds funny posts as text cards showing the content and a comment count, plus a flower toggle
 * that can only be switched on. Taps, long presses and flower gifts go to TextItemListener.
 * likedMap holds the toggle state for each position; it is rebuilt from each item's isZam whenever
 * the list is set, appended or updated, and it is read on every bind. The flower rules match the
 * image cards: a logged-in user can only add a flower, and without login the change is undone.
 */
package com.teltevan.avatar.ui.funny.adapter;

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
import com.teltevan.avatar.databinding.TextFunnyItemBinding;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.util.ClipboardUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextFunnyAdapter extends RecyclerView.Adapter {
    private Context context;
    private UserCache userManager;
    private List<FunnyInfo> items;
    private TextItemListener listener;
    /**
     * Checked state of the flower keyed by list index; the constructor, setItems, addItems and
     * updateItem fill it, so every bound position has an entry.
     */
    private Map<Integer, Boolean> likedMap = new HashMap<>();

    public interface TextItemListener {
        void onItemClick(FunnyInfo item);

        void onItemLongClick(String copyText);

        void onZamChanged(int imageId, int zam);
    }

    public TextFunnyAdapter(Context context, List<FunnyInfo> items, TextItemListener listener) {
        this.context = context;
        userManager = UserCache.getInstance(context);
        this.items = items;
        this.listener = listener;
        for (int i = 0; i < items.size(); i++) {
            likedMap.put(i, items.get(i).getIsZam() > 0);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextFunnyItemBinding binding;

        public TextViewHolder(TextFunnyItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    public TextViewHolder createTextViewHolder(ViewGroup parent, int viewType) {
        TextFunnyItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_text_funny, parent, false);
        TextViewHolder vh = new TextViewHolder(binding);
        return vh;
    }

    public List<FunnyInfo> getItems() {
        return items;
    }

    /**
     * Replaces the item and refreshes its liked state; the caller notifies the view.
     */
    public void updateItem(int index, FunnyInfo info) {
        items.set(index, info);
        likedMap.put(index, items.get(index).getIsZam() > 0);
    }

    public void bindTextViewHolder(TextViewHolder holder, final int position) {
        final FunnyInfo info = items.get(position);
        final TextFunnyItemBinding binding = holder.binding;
        // Whitespace is removed only for display; a long press copies the raw content.
        binding.tvContent.setText(ClipboardUtils.removeWhitespace(info.getContent()));
        // Removes the previous row's listener first, so the setChecked below does not fire it on a
        // recycled view.
        binding.cbFlower.setOnCheckedChangeListener(null);
        binding.tvComment.setText("" + info.getCommentNum());
        binding.cbFlower.setText("" + info.getZamNum());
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
        View v = binding.getRoot();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read when the tap happens, not when the row was bound.
                listener.onItemClick(items.get(position));
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true so the long press is consumed and the click listener does not fire
                // as well.
                listener.onItemLongClick(info.getContent());
                return true;
            }
        });
    }

    /**
     * Keeps the given list by reference and writes liked state for each of its indexes.
     */
    public void setItems(List<FunnyInfo> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            likedMap.put(i, items.get(i).getIsZam() > 0);
        }
    }

    /**
     * Appends, then recomputes the liked state for every index from each item's isZam.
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
        bindTextViewHolder((TextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextViewHolder(parent, viewType);
    }
}
