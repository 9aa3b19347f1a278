package com.fenterel.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.evnet.ShopSearchResultEvents;
import com.fenterel.client.util.DoubleClickListener;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果里收起的门店之后的“更多N家门店”，点击展开全部门店
 */
public class ShopMoreAdapterDelegate extends MultiTypeAdpater.Delegate<ShopListBean, ShopMoreAdapterDelegate.ViewHolder> {

    /**
     * 收起时显示的门店数
     */
    private static final int COLLAPSED_COUNT = 10;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.lv_footer_button, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShopListBean bean = getItem(position);
        if (bean.getShops() != null) {
            holder.moreButton.setText("更多" + (bean.getShops().size() - COLLAPSED_COUNT) + "家门店");
        }
        holder.itemView.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onDoubleClick(View v) {
                EventBus.getDefault().post(new ShopSearchResultEvents(2));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView moreButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.btn_loadmore);
        }
    }
}
