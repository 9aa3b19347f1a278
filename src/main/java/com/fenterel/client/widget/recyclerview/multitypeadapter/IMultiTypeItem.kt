/*
 * Item views that bind their own data; OnCreateViewDelegate calls both methods.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter

import android.view.View

interface IMultiTypeItem<T: ItemModel> {
    fun setData(data: T)
    fun getItemView(): View
}
