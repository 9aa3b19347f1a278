/*
 * A menu that sets the header item at a popup's position selected while that popup is open and
 * unselected when it closes, refreshing the adapter each time; each of the three constructors
 * registers the same listener. The nested function classes are selection callbacks built with a
 * menu and an optional listener. The area, cuisine and sort callbacks write the picked value's
 * name into the header title, refresh the adapter, close the popup, and only then forward the
 * choice. The filter callback only closes the popup and notifies.
 */
package com.fenterel.client.widget.dropmenu.simple

import android.content.Context
import android.util.AttributeSet
import com.fenterel.client.bean.AreaBean
import com.fenterel.client.bean.BCBean
import com.fenterel.client.bean2.BookSearchFilterBean
import com.fenterel.client.bean2.ShopFilterCommonbean
import com.fenterel.client.widget.dropmenu.BaseDropDownMenu
import com.fenterel.client.widget.dropmenu.FilterItem
import com.fenterel.client.widget.dropmenu.OnPopupViewListener

/**
 * 简单的下拉菜单
 */
class SimpleDropDownMenu : BaseDropDownMenu{
    constructor(context: Context?) : super(context){
        setOnPopupViewListener(object : OnPopupViewListener {
            // postition is used directly as an index into mList, so it must match a header slot or
            // the lookup throws.
            override fun onPopupClosed(postition: Int) {
                mList[postition].setSelected(false)
                adapter.notifyDataSetChanged()
            }

            override fun onPopupOpened(postition: Int) {
                mList[postition].setSelected(true)
                adapter.notifyDataSetChanged()
            }

        })
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        setOnPopupViewListener(object : OnPopupViewListener {
            override fun onPopupClosed(postition: Int) {
                mList[postition].setSelected(false)
                adapter.notifyDataSetChanged()
            }
            override fun onPopupOpened(postition: Int) {
                mList[postition].setSelected(true)
                adapter.notifyDataSetChanged()
            }
        })
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setOnPopupViewListener(object : OnPopupViewListener {
            override fun onPopupClosed(postition: Int) {
                mList[postition].setSelected(false)
                adapter.notifyDataSetChanged()
            }
            override fun onPopupOpened(postition: Int) {
                mList[postition].setSelected(true)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Receives the chosen area and business circle together but titles the header with the
     * business-circle name only; both values are forwarded unchanged.
     */
    internal class AreaBcSelected(private val menu: SimpleDropDownMenu, private val areaSelectedListener: ((areaBean: AreaBean?, bcBean: BCBean?) -> Unit)?)
        : (FilterItem, AreaBean, BCBean) -> Unit
    {
        override fun invoke(
                item: FilterItem, areaBean: AreaBean, bcBean: BCBean
        ) {
            val name: String = bcBean.name
            item.setTitle(name)
            // The title change is only redrawn after this refresh, so it must come after setTitle.
            menu.adapter.notifyDataSetChanged()
            menu.closePopup()
            // A null listener is skipped, so the header still updates and the popup still closes.
            areaSelectedListener?.invoke(areaBean, bcBean)
        }

    }

    /**
     * Same sequence as the area callback: title from the chosen item's name, refresh, close, then
     * notify.
     */
    internal class StyleCookingSelected(private val menu: SimpleDropDownMenu, private val styleCookingsSelectedListener: ((ShopFilterCommonbean?) -> Unit)?)
        : (FilterItem, ShopFilterCommonbean) -> Unit
    {
        override fun invoke(
                item: FilterItem, styleCooking: ShopFilterCommonbean
        ) {
            val name: String = styleCooking.name
            item.setTitle(name)
            menu.adapter.notifyDataSetChanged()
            menu.closePopup()
            styleCookingsSelectedListener?.invoke(styleCooking)
        }
    }

    /**
     * Titles the header with the chosen sort option's name before closing and forwarding it.
     */
    internal class SortSelected(private val menu: SimpleDropDownMenu, private val sortsSelectedListener: ((BookSearchFilterBean.OrdersVo?) -> Unit)?)
        : (FilterItem, BookSearchFilterBean.OrdersVo) -> Unit
    {
        override fun invoke(item: FilterItem, sort: BookSearchFilterBean.OrdersVo) {
            val name: String = sort.name
            item.setTitle(name)
            menu.adapter.notifyDataSetChanged()
            menu.closePopup()
            sortsSelectedListener?.invoke(sort)
        }
    }

    /**
     * Leaves the header title and adapter untouched and passes nothing to the listener.
     */
    internal class FilterSelected(private val menu: SimpleDropDownMenu, private val filterSelectedListener: (() -> Unit)?)
        : (FilterItem) -> Unit
    {
        override fun invoke(it: FilterItem) {
            menu.closePopup()
            filterSelectedListener?.invoke()
        }
    }

}
