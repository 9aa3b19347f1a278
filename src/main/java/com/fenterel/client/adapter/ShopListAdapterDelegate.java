package com.fenterel.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.widget.ShopListItemBaseView;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;

/**
 * 门店列表行：用ShopListItemBaseView展示门店；订座列表（type 2）显示可订桌数。
 * 点击回调门店、在本类门店中的序号和在整个列表中的位置
 */
public class ShopListAdapterDelegate extends MultiTypeAdpater.Delegate<ShopItemBean, ShopListAdapterDelegate.ViewHolder> {

    public interface OnClickItemListener {
        void onClickItem(ShopItemBean bean, int position, int positionInTotalList);
    }

    public interface OnClickShopSignListener {
        default void onClickShopSign(ShopItemBean bean, int position) {
        }
    }

    private final int type;
    private OnClickItemListener onClickItemListener;
    private OnClickShopSignListener onClickShopSignListener;

    public ShopListAdapterDelegate(int type) {
        this.type = type;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    public void setOnClickShopSignListener(OnClickShopSignListener listener) {
        this.onClickShopSignListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoplist_item_base_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ShopItemBean bean = getItem(position);
        holder.itemView.setVisibility(bean.isEmptyBean() ? View.INVISIBLE : View.VISIBLE);
        if (bean.isEmptyBean()) {
            return;
        }
        holder.shopView.setData(bean, type == 2, 0);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onClickItemListener != null && pos != RecyclerView.NO_POSITION) {
                onClickItemListener.onClickItem(bean, indexOfType(pos), pos);
            }
        });
    }

    /**
     * 该位置之前同为门店的条目数，即它在门店中的序号
     */
    private int indexOfType(int adapterPosition) {
        int index = 0;
        MultiTypeAdpater.Delegate<?, ?> delegate = this;
        for (int i = 0; i < adapterPosition; i++) {
            Object item = delegate.getItem(i);
            if (item instanceof ShopItemBean) {
                index++;
            }
        }
        return index;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ShopListItemBaseView shopView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            shopView = (ShopListItemBaseView) itemView;
        }
    }
}
