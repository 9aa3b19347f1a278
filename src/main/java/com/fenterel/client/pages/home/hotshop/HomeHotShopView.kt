/*
 * Shows the hot shops as a vertical grid of three columns, each cell a HomeHotShopItemView bound
 * with its bean, position and item count.
 */
package com.fenterel.client.pages.home.hotshop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.bean2.HomeHotBean
import com.fenterel.client.util.DM

class HomeHotShopView : LinearLayout {
    constructor(context: Context?) : super(context){
        // The adapter is created once here around hotBeans; Kotlin runs property initializers
        // before this body, so hotBeans already exists.
        View.inflate(context, R.layout.home_hotshop_layout,this)
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = GridLayoutManager(context,3,RecyclerView.VERTICAL,false)
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = HomeHotShopAdapter(hotBeans)
    }

    private val hotBeans = ArrayList<HomeHotBean>()

    fun setData(dataModel: HomeHotShopModel){
        // Refilled in place because the adapter holds this same list, then the whole grid is
        // redrawn with notifyDataSetChanged.
        hotBeans.clear()
        hotBeans.addAll(dataModel.data)
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter?.notifyDataSetChanged()
    }

    class HomeHotShopAdapter(private val list:ArrayList<HomeHotBean>):RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Width is fixed at a third of the screen to fill the three spans; height follows the
            // content.
            val width = DM.getScreenWidth()/3
            val itemView = HomeHotShopItemView(parent.context)
            itemView.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT)
            return object :RecyclerView.ViewHolder(itemView){}
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView as HomeHotShopItemView
            val data = list[position]
            (holder.itemView as HomeHotShopItemView).setData(HomeHotShopItemModel(data, position,itemCount))
        }
    }
    private var viewCache = mutableMapOf<Int,View?>()
    //缓存已查找到的子 View
    fun findCachedView(id:Int):View?{
        var view = viewCache[id]
        // Same cache as HomeHotShopItemView: hits skip findViewById, and misses are not stored and
        // are looked up again.
        if (view==null){
            view = findViewById(id)
            if (view!=null){
                viewCache[id] = view
            }
        }
        return view
    }
}
