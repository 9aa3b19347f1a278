/*
 * Shows a no-data layout as a single item that fills the whole RecyclerView, using
 * item_no_data_layout by default or a layout passed in. When the item is attached,
 * onViewAttachedToWindow copies the parent's current width and height into the item's layout
 * params.
 */
package com.fenterel.client.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate;

/**
 * Delegate that shows the no-data item stretched over the whole RecyclerView
 */
public class EmptyAdatperDelegate extends SimpleAdapterDelegate {

    public EmptyAdatperDelegate() {
        super(R.layout.item_no_data_layout);
    }

    public EmptyAdatperDelegate(int layoutRes) {
        super(layoutRes);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SimpleAdapterDelegate.SimpleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cast requires the item's direct parent to be the RecyclerView. The sizes are read
        // from the parent at attach time and written into the item's existing layout params
        // object.
        RecyclerView parent = (RecyclerView) holder.itemView.getParent();
        holder.itemView.getLayoutParams().width = parent.getWidth();
        holder.itemView.getLayoutParams().height = parent.getHeight();
    }


}
