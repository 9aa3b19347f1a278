/*
 * Plain RecyclerView holder that only wraps a given item view.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    protected EmptyViewHolder() {
        super(null);
    }

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
