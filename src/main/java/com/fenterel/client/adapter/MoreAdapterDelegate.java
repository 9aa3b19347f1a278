/*
 * Delegate for a MultiTypeAdpater that renders a load-more footer for a NearMallBean, labelled
 * with how many malls lie beyond the first three. A click, filtered by DoubleClickListener, posts
 * ShopSearchResultEvents(1) to the default EventBus, so the reaction belongs to whatever
 * subscribes to that event.
 */
package com.fenterel.client.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.evnet.ShopSearchResultEvents;
import com.fenterel.client.util.DoubleClickListener;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;

import org.greenrobot.eventbus.EventBus;

public class MoreAdapterDelegate extends MultiTypeAdpater.Delegate<NearMallBean, MoreAdapterDelegate.ShopItemViewHolder> {

    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        View view = View.inflate(parentView.getContext(), R.layout.lv_footer_button, null);
        ShopItemViewHolder viewHolder = new ShopItemViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ShopItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        NearMallBean item = getItem(position);
        holder.bindView(item);
    }


    static class ShopItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView btn_loadmore;

        public ShopItemViewHolder(@NonNull View itemView) {
            super(itemView);
            btn_loadmore = itemView.findViewById(R.id.btn_loadmore);

        }


        @SuppressLint("SetTextI18n")
        public void bindView(NearMallBean bean) {
            if (bean.getMallInfo() != null) {
                // The count is the mall list size minus 3, so 8 malls give "更多5家商场". With a null
                // list the label keeps its previous or layout text.
                btn_loadmore.setText("更多" + (bean.getMallInfo().size() - 3) + "家商场");
            }
            // Replaced on each bind and independent of the bound bean.
            itemView.setOnClickListener(new DoubleClickListener() {
                @Override
                protected void onDoubleClick(View v) {
                    EventBus.getDefault().post(new ShopSearchResultEvents(1));
                }
            });
        }
    }


}
