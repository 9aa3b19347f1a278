/*
 * Base RecyclerView adapter whose rows are kept in one of two modes. Until setDiffCallback is
 * called, submitList posts a full replacement to the handler and calls notifyDataSetChanged. After
 * that call, an AsyncListDiffer owns the current list and sends range updates through
 * AdapterListUpdateCallback. getItem and getItemCount read whichever store the mode selects, so
 * subclasses must read rows through them.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用{@link AsyncListDiffer}来进行diff优化刷新
 * 必须要实现equal和hashcode
 */
public abstract class ListAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Null until setDiffCallback; once set, every read and write goes through the differ instead
     * of mList.
     */
    private AsyncListDiffer<T> mHelper;
    private final List<T> mList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.myLooper());

    /**
     * 没有diff帮助类时整体刷新，否则交给diff处理
     */
    protected void submitList(@NonNull List<T> list, OnDataChangeFinishedListener listener) {
        if (mHelper==null) {
            // Posting defers the swap, so getItemCount keeps reporting the old rows until the
            // runnable runs; the listener fires only after the notify.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mList.clear();
                    mList.addAll(list);
                    notifyDataSetChanged();
                    if (listener!=null) listener.onDataChangeFinished();
                }
            });
            return;
        }
        mHelper.submitList(list, new Runnable() {
            @Override
            public void run() {
                if (listener!=null) listener.onDataChangeFinished();
            }
        });
    }

    /**
     * From here on, updates go through an AsyncListDiffer that compares rows with the callback and
     * notifies only the changed ranges.
     */
    public void setDiffCallback(@NonNull DiffUtil.ItemCallback<T> callback) {
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback();
        updateCallback.mAdapter = this;
        mHelper = new AsyncListDiffer<>(updateCallback, new AsyncDifferConfig.Builder<>(callback).build());
        // Rows already shown are handed to the differ. Announcing their removal first makes the
        // RecyclerView agree with the differ's empty starting list, and the differ then reports
        // them as inserted. For example, 3 old rows give notifyItemRangeRemoved(0, 3), then an
        // insert of 3 at 0.
        if (!mList.isEmpty()) {
            List<T> current = new ArrayList<>(mList);
            notifyItemRangeRemoved(0, current.size());
            mHelper.submitList(current);
        }
    }

    protected T getItem(int position) {
        if (mHelper==null) return mList.get(position);
        return mHelper.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        if (mHelper==null) return mList.size();
        return mHelper.getCurrentList().size();
    }

    public interface OnDataChangeFinishedListener {
        void onDataChangeFinished();
    }


    /**
     * Forwards each differ event to the matching ranged notify call; mAdapter must be assigned
     * before the differ dispatches anything.
     */
    static class AdapterListUpdateCallback implements ListUpdateCallback {
        @NonNull
        private RecyclerView.Adapter mAdapter;

        @Override
        public void onInserted(int position, int count) {
            mAdapter.notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            mAdapter.notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            mAdapter.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            mAdapter.notifyItemRangeChanged(position, count, payload);
        }
    }
}
