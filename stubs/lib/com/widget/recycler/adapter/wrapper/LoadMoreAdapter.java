/*
 * Stand-in for the load-more wrapper of a recycler-view adapter library that no registry serves:
 * while loading more is enabled it shows a footer after the wrapped adapter's items, and asks its
 * listener for the next page when that footer comes into view.
 */
package com.widget.recycler.adapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class LoadMoreAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 200000;

    private final T inner;
    private int footerLayout;
    private boolean loadMoreEnabled = true;
    private LoadMoreListener listener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreAdapter(T inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new HeaderAdapter.ForwardingObserver(this) {
            @Override
            int offset() {
                return 0;
            }
        });
    }

    public void setFooterLayout(int layoutId) {
        footerLayout = layoutId;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /** The list is told when the footer row comes or goes. */
    public void setLoadMoreEnabled(boolean enabled) {
        boolean shown = showsFooter();
        loadMoreEnabled = enabled;
        if (shown && !showsFooter()) {
            notifyItemRemoved(inner.getItemCount());
        } else if (!shown && showsFooter()) {
            notifyItemInserted(inner.getItemCount());
        }
    }

    private boolean showsFooter() {
        return loadMoreEnabled && footerLayout != 0;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    /** The footer asks for the next page each time it is shown, also when its holder is reused unbound. */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == TYPE_FOOTER && listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        HeaderAdapter.spanExtraViews(recyclerView, this);
    }
}
