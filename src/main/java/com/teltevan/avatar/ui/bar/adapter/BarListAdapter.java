/*
 * Binds a list of BarInfo into RecyclerView rows. onCreateViewHolder inflates item_bar and keeps
 * its four views in a BarViewHolder, and onBindViewHolder fills them from the bar at that
 * position. Each row's click passes that BarInfo to the callback given at construction. The list
 * is held by reference, so setData and addData change what getItemCount and binding see at once.
 */
package com.teltevan.avatar.ui.bar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

/**
 * One row per bar: icon, name, description and member count. Tapping a row hands the bar to the
 * callback. Changing the data does not notify; the screen notifies its wrapping adapter.
 */
public class BarListAdapter extends RecyclerView.Adapter<BarListAdapter.BarViewHolder> {

    public interface BarListCallback {
        void onBarClick(BarInfo barInfo);
    }

    private Context context;
    private List<BarInfo> bars;
    private BarListCallback callback;

    public BarListAdapter(Context context, List<BarInfo> bars, BarListCallback callback) {
        this.context = context;
        this.bars = bars;
        this.callback = callback;
    }

    /**
     * Replaces the list reference.
     */
    public void setData(List<BarInfo> bars) {
        // Later changes the caller makes to this same list show up here too. A null list makes
        // getItemCount throw a NullPointerException.
        this.bars = bars;
    }

    /**
     * Appends into the current list, which must be mutable.
     */
    public void addData(List<BarInfo> bars) {
        this.bars.addAll(bars);
    }

    @Override
    public int getItemCount() {
        return bars.size();
    }

    @Override
    public BarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(BarViewHolder holder, int position) {
        final BarInfo bar = bars.get(position);
        ImageLoader.loadRounded(context, holder.ivIcon, bar.getIconUrl());
        holder.tvBarName.setText(bar.getBarName());
        // A description that is null, empty or only whitespace, such as "  ", shows the fallback
        // text. Any other description is shown untrimmed.
        holder.tvDesc.setText(bar.getDescStr() != null && !bar.getDescStr().trim().isEmpty() ? bar.getDescStr() : "暂无贴吧描述");
        holder.tvMemberNum.setText("成员 " + bar.getMemberNum());
        // The listener captures this row's BarInfo. When a recycled holder is bound to another
        // position, the new listener replaces the old one, so a click always reports the bar now
        // shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBarClick(bar);
            }
        });
    }

    static class BarViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvBarName;
        private final TextView tvDesc;
        private final TextView tvMemberNum;

        BarViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, not on every bind.
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvBarName = (TextView) itemView.findViewById(R.id.tvBarName);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvMemberNum = (TextView) itemView.findViewById(R.id.tvMemberNum);
        }
    }
}
