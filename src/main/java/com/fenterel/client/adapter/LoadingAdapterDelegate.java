package com.fenterel.client.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate;

/**
 * 列表首次加载时占满列表的转圈
 */
public class LoadingAdapterDelegate extends SimpleAdapterDelegate {

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new SimpleViewHolder(layout);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SimpleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView.getParent() instanceof RecyclerView) {
            RecyclerView parent = (RecyclerView) holder.itemView.getParent();
            holder.itemView.getLayoutParams().height = parent.getHeight();
        }
    }
}
