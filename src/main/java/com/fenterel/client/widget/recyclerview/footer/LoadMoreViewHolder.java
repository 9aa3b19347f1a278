/*
 * Base footer holder that inflates the layout and stores the listener on each bind. While the
 * first list item is fully visible it hides itself; otherwise it hands the state to the subclass's
 * onBindView. Subclasses call triggerAutoLoadMore to run the callback the helper may set.
 */
package com.fenterel.client.widget.recyclerview.footer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    protected RecyclerView recyclerView;

    protected OnLoadMoreListener listener;

    private OnAutoTriggerLoadMoreCallback callback;

    public LoadMoreViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        super(View.inflate(parent.getContext(), layoutId, null));
        // The parent passed in must be the RecyclerView itself, since the cast fails for any other
        // ViewGroup.
        recyclerView = (RecyclerView) parent;
    }

    public void onBindViewHolder(int state, OnLoadMoreListener listener) {
        this.listener = listener;
        if (FooterUtil.isFirstItemCompleteVisiable(recyclerView)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            onBindView(state);
        }
    }

    public abstract void onBindView(int state);

    public abstract void onViewAttachedToWindow();

    public abstract void onViewDetachedFromWindow();

    protected void triggerAutoLoadMore() {
        // With no callback set, triggering does nothing.
        if (callback != null) {
            callback.onAutoTriggerLoadMore(this);
        }
    }

    public void setCallback(OnAutoTriggerLoadMoreCallback callback) {
        this.callback = callback;
    }

    public interface OnAutoTriggerLoadMoreCallback {
        void onAutoTriggerLoadMore(LoadMoreViewHolder viewHolder);
    }
}
