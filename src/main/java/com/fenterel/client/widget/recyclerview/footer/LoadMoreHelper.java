/*
 * Holds the footer's state, trigger mode, enabled flag and listener for an adapter that exposes
 * itself through ILoadMoreAdapter. The adapter forwards footer creation, binding and window events
 * here. loadMoreSuccess and loadMoreEnd store a new state and ask the adapter to rebind the last
 * row, which passes that state and the listener to the holder.
 */
package com.fenterel.client.widget.recyclerview.footer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreHelper {
    private final RecyclerView.Adapter adapter;
    private OnLoadMoreListener listener;

    private boolean enableLoadMore;
    /**
     * Starts at 0, which matches no LoadMoreState value, so binds before the first report fall to
     * the holders' default branches.
     */
    private int state;
    private int mode = TriggerMode.MODE_AUTO;
    private LoadMoreViewHolder.OnAutoTriggerLoadMoreCallback callback;

    public LoadMoreHelper(ILoadMoreAdapter adapter) {
        this.adapter = adapter.getAdapter();
    }

    public void setMode(@TriggerMode int mode) {
        this.mode = mode;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == getViewType()) {
            // Only the auto holder is created here, whatever the mode.
            return AutoLoadMoreViewHolder.create(parent);
        }
        return null;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;

            //设置自动加载更多触发回调
            if (mode == TriggerMode.MODE_AUTO) {
                // Only auto mode hands a callback to the holder. It is built once and reused. It
                // rebinds the holder that fires it as STATE_LOADING, using the listener
                // current when it fires.
                if (callback == null) {
                    callback = viewHolder -> viewHolder.onBindViewHolder(LoadMoreState.STATE_LOADING, listener);
                }
                loadMoreViewHolder.setCallback(callback);
            }

            loadMoreViewHolder.onBindViewHolder(state, listener);
        }
    }

    public int getItemCount(int adapterItemCount) {
        return enableLoadMore ? (adapterItemCount + 1) : adapterItemCount;
    }

    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).onViewDetachedFromWindow();
        }
    }

    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).onViewAttachedToWindow();
        }
    }

    public boolean isLoadMorePosition(int position) {
        // The adapter's count already includes the footer, so the last index is the footer: 6 rows
        // put it at 5.
        return enableLoadMore && adapter.getItemCount() - 1 == position;
    }

    public void loadMoreSuccess() {
        updateState(LoadMoreState.STATE_SUCCESS);
    }

    public void loadMoreEnd() {
        updateState(LoadMoreState.STATE_END);
    }

    private void updateState(int state) {
        this.state = state;
        // Needs the footer plus at least one other row; with 0 inner items the count is 1 and
        // nothing is rebound.
        if (adapter.getItemCount() > 1 && enableLoadMore) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    public int getViewType() {
        // Fixed type that all footer routing in the adapter and helper compares against.
        return -100;
    }

    public interface ILoadMoreAdapter {
        RecyclerView.Adapter getAdapter();
    }
}
