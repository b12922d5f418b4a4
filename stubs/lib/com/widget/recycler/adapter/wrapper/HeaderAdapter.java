/*
 * Stand-in for the header wrapper of a recycler-view adapter library that no registry serves: it
 * shows a main header, then extra header views, then the wrapped adapter's items, then footer
 * views.
 */
package com.widget.recycler.adapter.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EXTRA_VIEW = 100000;

    private final T inner;
    private View headerView;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /** Every view ever shown here; its index gives the view its own view type. */
    private final List<View> knownViews = new ArrayList<>();

    public HeaderAdapter(T inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new ForwardingObserver(this) {
            @Override
            int offset() {
                return topCount();
            }
        });
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void removeHeader(int index) {
        headers.remove(index);
        notifyDataSetChanged();
    }

    public void removeAllHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void removeAllFooters() {
        footers.clear();
        notifyDataSetChanged();
    }

    private int topCount() {
        return (headerView == null ? 0 : 1) + headers.size();
    }

    private View extraViewAt(int position) {
        if (headerView != null) {
            if (position == 0) {
                return headerView;
            }
            position--;
        }
        if (position < headers.size()) {
            return headers.get(position);
        }
        position -= headers.size() + inner.getItemCount();
        return position >= 0 ? footers.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return topCount() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        View view = extraViewAt(position);
        if (view != null) {
            if (!knownViews.contains(view)) {
                knownViews.add(view);
            }
            return TYPE_EXTRA_VIEW + knownViews.indexOf(view);
        }
        return inner.getItemViewType(position - topCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_EXTRA_VIEW) {
            // A header or footer view sits in a row of its own, so that the list may hold a second
            // row for it while a change of that row is shown.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = extraViewAt(position);
        if (view == null) {
            inner.onBindViewHolder(holder, position - topCount());
        } else if (view.getParent() != holder.itemView) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((ViewGroup) holder.itemView).addView(view);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        spanExtraViews(recyclerView, this);
    }

    /** In a grid, a view that is not an item takes the whole row. */
    static void spanExtraViews(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) >= TYPE_EXTRA_VIEW ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }

    /** Passes the wrapped adapter's changes on, shifted by the views shown before its items. */
    abstract static class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> outer;

        ForwardingObserver(RecyclerView.Adapter<?> outer) {
            this.outer = outer;
        }

        abstract int offset();

        @Override
        public void onChanged() {
            outer.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            outer.notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            outer.notifyItemRangeInserted(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            outer.notifyItemRangeRemoved(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            outer.notifyDataSetChanged();
        }
    }
}
