/*
 * Order row holder that stores the order passed to onBindData for its click listeners to read at
 * click time; data that isn't a PendingUseOrderBean fails the cast.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.bean2.PendingUseOrderBean;
import com.fenterel.client.imp.OnOrdersBindDataListener;

public class PendingUseViewHolder extends RecyclerView.ViewHolder implements OnOrdersBindDataListener {
    PendingUseOrderBean order;
    protected PendingUseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public <T> void onBindData(T data) {
        order = (PendingUseOrderBean) data;
    }

}
