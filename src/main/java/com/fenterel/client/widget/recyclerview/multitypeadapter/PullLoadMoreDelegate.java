/*
 * Footer delegate that inflates the pull-style load-more layout and passes each bound footer's
 * state and the stored listener to its holder. It forwards attach and detach to the holder as
 * well. Unlike the auto variant it sets no trigger callback, so footer state changes come only
 * from the adapter's callers.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenterel.client.R;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;
import com.fenterel.client.widget.recyclerview.footer.PullLoadMoreViewHolder;

public class PullLoadMoreDelegate extends MultiTypeAdpater.LoadMoreDelegate<MultiTypeAdpater.FooterItemModel, PullLoadMoreViewHolder> {

    private OnLoadMoreListener listener;

    @Override
    public PullLoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PullLoadMoreViewHolder(parent, R.layout.pull_loadmore_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull PullLoadMoreViewHolder holder, int position) {
        holder.onBindViewHolder(getItem(position).getState(), listener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PullLoadMoreViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PullLoadMoreViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    /**
     * Stored only; a holder gets the new listener at its next bind.
     */
    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }
}
