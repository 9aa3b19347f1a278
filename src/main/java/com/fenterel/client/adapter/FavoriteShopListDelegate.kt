/*
 * Adapter delegate for a list of collected shops, where each row is a swipe layout that reveals a
 * delete button from its right edge. Binding fills a ShopListItemBaseView from a ShopItemBean and
 * hands the row to the inherited mItemManger under its position. Row taps and delete taps both
 * close the swipe and then forward the bean and position to an optional OnShopCollectListListener.
 * The constructor's type only chooses the fromWay value passed to the shop view.
 */
package com.fenterel.client.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.fenterel.client.R
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.imp.OnShopCollectListListener
import com.fenterel.client.widget.ShopListItemBaseView
import com.fenterel.client.widget.recyclerview.multitypeadapter.SwipeDelegate

class FavoriteShopListDelegate(type: Int) :
    SwipeDelegate<ShopItemBean, FavoriteShopListDelegate.ItemView>() {

    /**
     * Type 1 maps to 0; every other value maps to 2.
     */
    val fromWay: Int = if (type == 1) 0 else 2

    /**
     * While this is null, taps only close the swipe row.
     */
    var mOnShopCollectListListener: OnShopCollectListListener? = null

    override fun onBindViewHolder(viewHolder: ItemView, position: Int) {
        val item = getItem(position)
        // The cast assumes every position routed to this delegate holds a ShopItemBean.
        viewHolder.bindData(position, item as ShopItemBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shop_collect_list, parent, false)
        return ItemView(itemView)
    }

    /**
     * Tells the swipe base class which child id is the SwipeLayout inside each row.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_layout
    }

    inner class ItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val swipe_layout = itemView.findViewById<View>(R.id.swipe_layout) as SwipeLayout
        private val llayout_del = itemView.findViewById<View>(R.id.llayout_del) as LinearLayout
        private var view_shop_collect_item: ShopListItemBaseView
        private val btn_delete_item = itemView.findViewById<View>(R.id.btn_delete_item) as Button


        init {
            this.view_shop_collect_item =
                itemView.findViewById<View>(R.id.view_shop_collect_item) as ShopListItemBaseView
        }

        fun bindData(position: Int, itemBean: ShopItemBean) {

            // Forces the recycled row visible, whatever state it was left in.
            itemView.visibility = View.VISIBLE
            swipe_layout.showMode = SwipeLayout.ShowMode.LayDown
            // The drag edge and mode are set again on every bind because holders are reused.
            swipe_layout.addDrag(SwipeLayout.DragEdge.Right, llayout_del)
            swipe_layout.isClickToClose = true

            view_shop_collect_item.setData(itemBean, false, fromWay)

            // Registers this row with the inherited swipe item manager under the current position.
            mItemManger.bindView(itemView, position)

            view_shop_collect_item.setOnClickListener {
                // Closing first means the row is not left open after the listener acts.
                swipe_layout.close()
                mOnShopCollectListListener?.onItemClick(itemBean, position)
            }

            btn_delete_item.setOnClickListener {
                swipe_layout.close()
                mOnShopCollectListListener?.onItemDelete(itemBean, position)
            }
        }
    }
}
