/*
 * Renders a load-error row in a multi-type RecyclerView adapter, sized to fill the whole
 * RecyclerView when it is attached. A tap on the view with id clickLayout calls the retry listener
 * while retry is enabled. Optional settings center the content with top padding and, in a
 * staggered grid, make the row span all columns. The setters return the delegate so they can be
 * chained after construction.
 */
package com.fenterel.client.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ViewUtil;
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate;

public class LoadErrorAdapterDelegate extends SimpleAdapterDelegate {

    private OnClickRetryListener listener;
    /**
     * When true, the top padding is recomputed every time the row is attached.
     */
    private boolean layoutInCenter;
    private boolean retryEnabled = true;
    private boolean fullSpan;

    public LoadErrorAdapterDelegate() {
        this(null);
    }

    /**
     * Uses the default error layout list_load_error_view_layout.
     */
    public LoadErrorAdapterDelegate(OnClickRetryListener listener) {
        this(R.layout.list_load_error_view_layout, listener);
    }

    public LoadErrorAdapterDelegate(int layout, OnClickRetryListener listener) {
        super(layout);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull SimpleViewHolder holder, int position) {
        // Layouts without a clickLayout view get no click handling, so they never trigger a retry.
        if (holder.getView(R.id.clickLayout) != null) {
            holder.getView(R.id.clickLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SimpleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cast requires the row's direct parent to be a RecyclerView. Copying its width and
        // height makes the error row fill the list.
        RecyclerView parent = (RecyclerView) holder.itemView.getParent();
        holder.itemView.getLayoutParams().width = parent.getWidth();
        holder.itemView.getLayoutParams().height = parent.getHeight();
        if (layoutInCenter) {
            layoutInCenter(holder);
        }
        // In a staggered grid the error row spans every column when asked to.
        if (fullSpan && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    public LoadErrorAdapterDelegate setFullSpan(boolean fullSpan) {
        this.fullSpan = fullSpan;
        return this;
    }

    private void retry() {
        if (retryEnabled && listener != null) {
            listener.onClickRetry();
        }
    }

    /**
     * The generic return type lets a subclass keep chaining its own setters; the cast is
     * unchecked.
     */
    public <T extends LoadErrorAdapterDelegate> T setLayoutInCenter(boolean layoutInCenter) {
        this.layoutInCenter = layoutInCenter;
        return (T) this;
    }


    /** Whether taps on the retry area call the retry listener; on unless turned off. */
    public LoadErrorAdapterDelegate setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    private void layoutInCenter(SimpleAdapterDelegate.SimpleViewHolder holder) {
        // 按黄金分割比例设置内容的顶部留白
        int topY = ViewUtil.getViewTopInWindow(holder.itemView);
        // Example: 2000px usable height, 200px content and the row's top at 300px give (int)(764 -
        // 123.6) - 300 = 340px of padding. clickLayout's height is read as already laid out.
        int viewPaddingTop = (int) ((DM.getHeightPixels() - DM.getNavigationBarHeight()) * (1 - 0.618f) - holder.getView(R.id.clickLayout).getHeight() * 0.618f) - topY;
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), viewPaddingTop, holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
    }

    public interface OnClickRetryListener {
        void onClickRetry();
    }
}
