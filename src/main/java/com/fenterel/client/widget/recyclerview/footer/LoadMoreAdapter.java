/*
 * Wraps another adapter and appends one footer row when load-more is enabled. Callbacks are routed
 * by view type: the footer's type goes to the LoadMoreHelper and other types go to the wrapped
 * adapter. The helper reads this wrapper's item count, which includes the footer. The owner
 * enables load-more, sets a listener and reports each finished load with loadMoreSuccess or
 * loadMoreEnd, which rebinds the footer row.
 */
package com.fenterel.client.widget.recyclerview.footer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LoadMoreAdapter extends RecyclerView.Adapter implements LoadMoreHelper.ILoadMoreAdapter {
    private final LoadMoreHelper helper;
    /**
     * Inner adapter; its view types must differ from the helper's footer type, or its rows would
     * be routed to the helper.
     */
    private final RecyclerView.Adapter adapter;

    public LoadMoreAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.helper = new LoadMoreHelper(this);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == helper.getViewType()) {
            return helper.onCreateViewHolder(parent, viewType);
        } else {
            return adapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Left empty because the payload overload below is overridden, so RecyclerView binds through
     * that one instead.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (holder.getItemViewType() == helper.getViewType()) {
            helper.onBindViewHolder(holder, position);
        } else {
            adapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // For example, 5 inner items give 6 rows when enabled, with the footer at position 5.
        return helper.getItemCount(count);
    }

    @Override
    public int getItemViewType(int position) {
        if (helper.isLoadMorePosition(position)) {
            return helper.getViewType();
        } else {
            return adapter.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows move.
        return position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == helper.getViewType()) {
            helper.onViewAttachedToWindow(holder);
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == helper.getViewType()) {
            helper.onViewDetachedFromWindow(holder);
        } else {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * Only sets the flag; the row count and footer position follow it the next time RecyclerView
     * queries this adapter.
     */
    public void setEnableLoadMore(boolean enable) {
        helper.setEnableLoadMore(enable);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        helper.setOnLoadMoreListener(listener);
    }

    public void setMode(@TriggerMode int mode) {
        helper.setMode(mode);
    }

    /**
     * 加载更多成功
     */
    public void loadMoreSuccess() {
        helper.loadMoreSuccess();
    }

    /**
     * 加载更多结束
     */
    public void loadMoreEnd() {
        helper.loadMoreEnd();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
