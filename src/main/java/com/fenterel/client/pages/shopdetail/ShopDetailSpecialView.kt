/*
 * Renders a ShopDetailSpecialModel as a list item. init inflates the layout into this FrameLayout
 * with full-width, wrap-content params, and setData writes the model's description into the text
 * view.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenterel.client.databinding.ItemShopDetailShopSpecialBinding
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class ShopDetailSpecialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    IMultiTypeItem<ShopDetailSpecialModel> {

    private val binding: ItemShopDetailShopSpecialBinding

    init {
        binding = ItemShopDetailShopSpecialBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun setData(data: ShopDetailSpecialModel) {
        binding.mTvDescription.text = data.description
    }

    override fun getItemView(): View {
        return this
    }
}
