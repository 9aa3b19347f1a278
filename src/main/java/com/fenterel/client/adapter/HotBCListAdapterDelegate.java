/*
 * Delegate for a MultiTypeAdpater that renders MallVo items through a HotBcItemBaseView inflated
 * from mall_list_view. Each bind gives every row except the first a 1px top margin and hands the
 * item to the view. Clicks, filtered by DoubleClickListener, are forwarded with the bound MallVo
 * to an optional OnItemClickListener.
 */
package com.fenterel.client.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.MallVo;
import com.fenterel.client.util.DoubleClickListener;
import com.fenterel.client.widget.HotBcItemBaseView;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;

/**
 * 商圈列表adapter
 */
public class HotBCListAdapterDelegate extends MultiTypeAdpater.Delegate<MallVo, HotBCListAdapterDelegate.ShopItemViewHolder> {
    private OnItemClickListener onItemClickListener;

    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        // Inflated without a parent, so the row may have no layout params until RecyclerView
        // assigns them; onBindViewHolder handles that case.
        View view = View.inflate(parentView.getContext(), R.layout.mall_list_view, null);
        ShopItemViewHolder viewHolder = new ShopItemViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ShopItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Creates full-width, wrap-content params when none exist yet, so the margin below has an
        // object to apply to.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The margin is in raw pixels: 0 for position 0 and 1 for every later row.
        layoutParams.topMargin = position == 0 ? 0 : 1;
        holder.itemView.setLayoutParams(layoutParams);

        MallVo vo = getItem(position);
        holder.bindView(vo);
        HotBcItemBaseView itemView = (HotBcItemBaseView) holder.itemView;
        // Replaced on each bind so it captures this bind's vo; onItemClickListener is read at
        // click time, so it may be set after binding.
        itemView.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(vo);
                }
            }
        });


    }


    static class ShopItemViewHolder extends RecyclerView.ViewHolder {

        private final HotBcItemBaseView hotBcItemBaseView;

        public ShopItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of the inflated layout must be a HotBcItemBaseView, or this cast throws.
            hotBcItemBaseView = (HotBcItemBaseView) itemView;
        }


        public void bindView(MallVo vo) {
            hotBcItemBaseView.setData(vo);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(MallVo shopBean);
    }

}
