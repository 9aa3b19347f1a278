package com.fenterel.client.adapter.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.imp.OnOrdersBindDataListener;

/**
 * A holder type that also acts as an OnOrdersBindDataListener.
 */
public class RefundViewHolder extends RecyclerView.ViewHolder implements
        OnOrdersBindDataListener {

    protected RefundViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * The holder keeps no views of its own, so there is nothing to fill in.
     */
    @Override
    public <T> void onBindData(T data) {
    }

}
