/*
 * Renders the auto-loading footer row of a MultiTypeAdpater. Each bound holder gets the row's
 * footer state and the stored load-more listener. It also gets a shared callback that, when the
 * holder signals an automatic trigger, submits footer state 10 to the adapter. Attach and detach
 * are forwarded to the holder. On detach, a footer still in state 12 is resubmitted as state 11,
 * so the adapter rebuilds its list with the new footer.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenterel.client.widget.recyclerview.footer.AutoLoadMoreViewHolder;
import com.fenterel.client.widget.recyclerview.footer.LoadMoreViewHolder;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;

public class AutoLoadMoreDelegate extends MultiTypeAdpater.LoadMoreDelegate<MultiTypeAdpater.FooterItemModel, AutoLoadMoreViewHolder> {

    /**
     * Copied into each holder only when it is created, so a later setEndText does not reach
     * holders that already exist.
     */
    private String endText;
    private String failedText;

    private OnLoadMoreListener listener;
    /**
     * One instance is shared by every holder; submitFooter turns load-more on and rebuilds the
     * adapter list with a footer in state 10.
     */
    private final LoadMoreViewHolder.OnAutoTriggerLoadMoreCallback mOnTriggerAutoLoadMoreCallback = new LoadMoreViewHolder.OnAutoTriggerLoadMoreCallback() {
        @Override
        public void onAutoTriggerLoadMore(LoadMoreViewHolder holder) {
            getAdapter().submitFooter(10);
        }
    };

    public AutoLoadMoreDelegate setEndText(String endText) {
        this.endText = endText;
        return this;
    }

    @Override
    public AutoLoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AutoLoadMoreViewHolder.create(parent)
                .setFailedText(failedText)
                .setEndText(endText);
    }

    @Override
    public void onBindViewHolder(@NonNull AutoLoadMoreViewHolder holder, int position) {
        holder.setCallback(mOnTriggerAutoLoadMoreCallback);
        holder.onBindViewHolder(getItem(position).getState(), listener);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull AutoLoadMoreViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AutoLoadMoreViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
        if (getAdapter().getFooterState()==12) { // 加载更多失败的状态在移出屏幕后重置为普通状态
            getAdapter().submitFooter(11);
        }
    }


    /**
     * The listener is only stored; each holder receives the current one at its next bind.
     */
    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }
}
