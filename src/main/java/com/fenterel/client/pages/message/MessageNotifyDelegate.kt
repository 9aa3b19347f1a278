package com.fenterel.client.pages.message

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.widget.recyclerview.multitypeadapter.SwipeDelegate

abstract class MessageNotifyDelegate :
    SwipeDelegate<MessageNotifyModel, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemRv = MessageNotifyView(parent.context)
        // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return object : RecyclerView.ViewHolder(itemRv) {}
    }

    /**
     * Every position handled here reports the same view type, a resource id chosen so it will not
     * clash with other delegates.
     */
    override fun getItemViewType(position: Int) = R.id.swipeLayout

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This cast assumes every position routed here holds a MessageNotifyModel; any other item
        // throws ClassCastException.
        val itemData = getItem(position) as MessageNotifyModel
        bindItemData(viewHolder, itemData, position)
    }

    /**
     * 子类实现
     * @param viewHolder    ViewHolder
     * @param itemData      消息对象
     * @param position      位置
     */
    abstract fun bindItemData(
        viewHolder: RecyclerView.ViewHolder,
        itemData: MessageNotifyModel,
        position: Int
    )
}
