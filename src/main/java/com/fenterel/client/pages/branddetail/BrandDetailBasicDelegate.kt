/*
 * Binds basic-info rows by creating a BrandDetailBasicView for each one and handing the item to
 * it. On the first inflation it also builds the activity's title animation helper, linking that
 * view's brand name to the activity's recycler and top title.
 */
package com.fenterel.client.pages.branddetail

import android.view.View
import android.view.ViewGroup
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class BrandDetailBasicDelegate(
    force: Boolean,
    private val activity: BrandDetailActivity
) : BaseSimpleAdapterDelegate<ItemModel>(force) {

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        val context = parent.context
        val view = BrandDetailBasicView(context)
        // Only the first inflated basic view is linked; views inflated later never replace the
        // helper.
        if (activity.mBrandDetailTitleAnimationHelper == null) {
            activity.mBrandDetailTitleAnimationHelper = BrandDetailTitleAnimationHelper(
                activity.binding.recyclerView,
                activity.binding.titleMovableLayout,
                view.viewBinding.brandNameLayout,
                view.viewBinding.brandNameTv,
                activity.binding.topTitleTv
            )
        }
        return view.getItemView()
    }

    /**
     * The cast requires the view returned by onCreateView to implement IMultiTypeItem.
     */
    override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ItemModel, position: Int) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
