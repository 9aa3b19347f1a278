/*
 * Lists the user's collected shops. Each row sits in a SwipeLayout that a drag from the left edge
 * opens to reveal a delete area. The inherited mItemManger from RecyclerSwipeAdapter keeps track
 * of which rows are open while holders are recycled. Tapping the shop body or the delete button
 * first closes the swipe, then passes the bound bean and position to the OnShopCollectListListener
 * through onItemClick or onItemDelete.
 */
package com.fenterel.client.adapter.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.imp.OnShopCollectListListener;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.ShopListItemBaseView;

import java.util.List;

public class ShopCollectListAdapter
        extends RecyclerSwipeAdapter<ShopCollectListAdapter.ShopCollectListViewHolder> {

    private Context mContext;

    private List<ShopItemBean> mShopItemBeanList;
    private OnShopCollectListListener mListener;

    @NonNull
    @Override
    public ShopCollectListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext)
                .inflate(R.layout.item_shop_collect_list, parent, false);
        return new ShopCollectListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCollectListViewHolder holder, int position) {
        // getItemCount reports 0 for a null or empty list, so RecyclerView only calls this with an
        // index inside the list; unlike its count, this does no checks of its own.
        holder.onBindData(mShopItemBeanList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return ListUtils.listIsEmpty(mShopItemBeanList) ? 0 : mShopItemBeanList.size();
    }

    /**
     * Every row uses the same SwipeLayout id, and the swipe item manager uses it to find the
     * layout it has to open or close in each row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }


    /**
     * Handles clicks for both the shop body and the delete button, telling them apart by view id.
     */
    public class ShopCollectListViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final SwipeLayout swipe_layout;
        public ShopListItemBaseView view_shop_collect_item;
        private final LinearLayout llayout_del;
        private final Button btn_delete_item;
        private ShopItemBean mBean;
        private int mPosition;


        public ShopCollectListViewHolder(@NonNull View itemView) {
            super(itemView);

            swipe_layout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            llayout_del = (LinearLayout) itemView.findViewById(R.id.llayout_del);

            view_shop_collect_item = (ShopListItemBaseView) itemView
                    .findViewById(R.id.view_shop_collect_item);
            view_shop_collect_item.setOnClickListener(this);

            btn_delete_item = (Button) itemView.findViewById(R.id.btn_delete_item);
            btn_delete_item.setOnClickListener(this);
        }

        /**
         * A null bean hides the row and returns before the swipe setup and position binding.
         */
        public void onBindData(ShopItemBean bean, int position) {
            mBean = bean;
            mPosition = position;

            if (null == mBean) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);

            // LayDown keeps the delete area fixed underneath while the row slides over it, and
            // click-to-close shuts an open row when its surface is tapped.
            swipe_layout.setShowMode(SwipeLayout.ShowMode.LayDown);
            swipe_layout.addDrag(SwipeLayout.DragEdge.Left, llayout_del);
            swipe_layout.setClickToClose(true);


            view_shop_collect_item.setData(mBean, false, 0);

            // Registers this row and position with the swipe item manager so its open or closed
            // state follows the data and not the recycled view.
            mItemManger.bindView(itemView, mPosition);
        }

        /**
         * The swipe is closed before the listener runs so a recycled or removed row is not left
         * open; with no listener set, neither the close nor the callback happens.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.view_shop_collect_item) {
                if (null != mListener) {
                    swipe_layout.close();
                    mListener.onItemClick(mBean, mPosition);
                }
            } else if (id == R.id.btn_delete_item) {
                if (null != mListener) {
                    swipe_layout.close();
                    mListener.onItemDelete(mBean, mPosition);
                }
            }
        }
    }


}
