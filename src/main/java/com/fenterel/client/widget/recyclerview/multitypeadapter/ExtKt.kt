package com.fenterel.client.widget.recyclerview.multitypeadapter

import androidx.annotation.LayoutRes
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate.SimpleViewHolder

/**
 * A delegate that inflates layoutRes and binds each item of type T with onBindViewBlock.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ItemModel> addItemView(
    @LayoutRes layoutRes: Int,
    onBindViewBlock: ((SimpleViewHolder, T, Int) -> Unit)? = null
): BaseSimpleAdapterDelegate<ItemModel> =
    OnBindDataDelegate(layoutRes, onBindViewBlock as ((SimpleViewHolder, ItemModel, Int) -> Unit)?)
